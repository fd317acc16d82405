/*
 * Checks small launcher pieces under Robolectric: item ordering, folder top-shortcut caching, id
 * matching, runnable wrappers, transitions, the widget configuration hand-off, suppliers, recents
 * loading, task events, notification dots, long-swipe alpha and the shared integration name set.
 * Most tests build the object directly with real or fake collaborators and assert on its result or
 * side effect. item is the shared helper that places an ItemInfo in a container, screen and cell.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import com.android.launcher3.notification.NotificationListener;
import com.android.quickstep.LongSwipeHelper;
import com.android.quickstep.RecentsModel;
import com.android.quickstep.views.TaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the four position fields and returns the same instance, so a subclass keeps its type
     * for the caller.
     */
    private static <T extends ItemInfo> T item(T info, long container, long screen, int x, int y) {
        info.container = container;
        info.screenId = screen;
        info.cellX = x;
        info.cellY = y;
        return info;
    }

    @Test
    public void itemPositionComparatorOrdersByContainerThenPosition() {
        ItemInfo desk234 = item(new ItemInfo(), -100, 2, 4, 3);
        ItemInfo desk150 = item(new ItemInfo(), -100, 1, 0, 5);
        ItemInfo dock1 = item(new ItemInfo(), -101, 1, 0, 0);
        ItemInfo dock0 = item(new ItemInfo(), -101, 0, 3, 0);
        ItemInfo folderA = item(new ItemInfo(), 7, 0, 3, 3);
        ItemInfo folderB = item(new ItemInfo(), 7, 0, 0, 0);
        List<ItemInfo> items = new ArrayList<>(
                Arrays.asList(folderA, desk234, dock1, folderB, desk150, dock0));
        // Within dock and desktop, lower screen ids come first, as dock0 before dock1 and desk150
        // before desk234; List.sort is stable, so items ranked equal keep their input order, and
        // folderA precedes folderB in the input.
        items.sort(new ItemPositionComparator(new ModelSorter(), 100, 10));
        // dock (-101) before desktop (-100) before folder 7; inside a folder the order stays.
        assertEquals(Arrays.asList(dock0, dock1, desk150, desk234, folderA, folderB), items);
    }

    @Test
    public void folderShortcutTrackerKeepsTopItemUntilTheFolderChanges() {
        FolderInfo folder = new FolderInfo();
        ShortcutInfo row1 = item(new ShortcutInfo(), 7, 0, 2, 1);
        ShortcutInfo tieA = item(new ShortcutInfo(), 7, 0, 1, 0);
        ShortcutInfo tieB = item(new ShortcutInfo(), 7, 0, 1, 0);
        folder.add(row1, 0, false);
        folder.add(tieA, 1, false);
        folder.add(tieB, 2, false);
        FolderShortcutTracker tracker = new FolderShortcutTracker(folder);
        // The cell (1,0) wins over (2,1), and of the two items on that same cell the one added
        // first is returned.
        assertSame(tieA, tracker.getTopShortcut());

        ShortcutInfo first = item(new ShortcutInfo(), 7, 0, 0, 0);
        // Added straight to contents without folder.add, so the tracker is not told.
        folder.contents.add(first);
        assertSame("cached until a change is told", tieA, tracker.getTopShortcut());
        // Removing and re-adding with notification makes the tracker recompute, and the item at
        // (0,0) now comes first.
        folder.remove(first, true);
        folder.add(first, 3, true);
        assertSame(first, tracker.getTopShortcut());

        FolderShortcutTracker empty = new FolderShortcutTracker(new FolderInfo());
        // An empty folder has no top item, and the lookup fails with NullPointerException.
        assertThrows(NullPointerException.class, empty::getTopShortcut);
    }

    @Test
    public void itemIdPredicateMatchesIdAlone() {
        ItemIdPredicate predicate = new ItemIdPredicate(new ItemLookup(), 42);
        ItemInfo info = new ItemInfo();
        info.id = 42;
        // Only the id is compared; the view argument is ignored, and a null item does not match.
        assertTrue(predicate.test(info, null));
        info.id = 41;
        assertFalse(predicate.test(info, new View(context)));
        assertFalse(predicate.test(null, null));
    }

    @Test
    public void chainedRunnableRunsSecondEvenWhenFirstThrows() {
        StringBuilder order = new StringBuilder();
        new ChainedRunnable(() -> order.append('1'), () -> order.append('2')).run();
        assertEquals("12", order.toString());

        ChainedRunnable failing = new ChainedRunnable(() -> {
            throw new IllegalStateException("first");
        }, () -> order.append('2'));
        assertEquals("first", assertThrows(IllegalStateException.class, failing::run).getMessage());
        // The second runnable ran even though the first threw, and the first's exception still
        // reached the caller.
        assertEquals("122", order.toString());
    }

    @Test
    public void hideItemsTaskHidesItsViewsAndItemChangeTransitionIsSequentialFadeMoveFade() {
        View a = new View(context);
        View b = new View(context);
        // The first argument is null; only the view list is used for hiding.
        new HideItemsTask(null, new ArrayList<>(Arrays.asList(a, b))).run();
        assertEquals(View.INVISIBLE, a.getVisibility());
        assertEquals(View.INVISIBLE, b.getVisibility());

        ItemChangeTransition transition = new ItemChangeTransition();
        // The parts play one after another: fade out, move the bounds, fade in.
        assertEquals(TransitionSet.ORDERING_SEQUENTIAL, transition.getOrdering());
        assertEquals(3, transition.getTransitionCount());
        assertEquals(Fade.OUT, ((Fade) transition.getTransitionAt(0)).getMode());
        assertTrue(transition.getTransitionAt(1) instanceof ChangeBounds);
        assertEquals(Fade.IN, ((Fade) transition.getTransitionAt(2)).getMode());
    }

    @Test
    public void widgetProviderInfoSurvivesParcelAndStartsConfiguration() {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("pkg", "pkg.Widget");
        provider.configure = new ComponentName("pkg", "pkg.Configure");
        Parcel parcel = Parcel.obtain();
        new WidgetProviderInfo(provider).writeToParcel(parcel, 0);
        // Rewinding is needed before reading back what was just written.
        parcel.setDataPosition(0);
        WidgetProviderInfo info = WidgetProviderInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(provider.provider, info.providerInfo.provider);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ItemInfo item = item(new ItemInfo(), -100, 1, 2, 3);
        item.id = 9;
        // With a configure activity, bindToItem records a pending request copying the item's
        // fields and widget id, starts that activity for a result with the request's code, and
        // returns true.
        assertTrue(info.bindToItem(home, 55, item, 0));
        assertEquals(9, home.pendingRequest.id);
        assertEquals(3, home.pendingRequest.cellY);
        assertEquals(55, home.pendingRequest.appWidgetId);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, started.intent.getAction());
        assertEquals(provider.configure, started.intent.getComponent());
        assertEquals(55, started.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(home.pendingRequest.requestCode, started.requestCode);

        // A second activity keeps the first one's pending request out of the no-configure case.
        HomeActivity other = Robolectric.buildActivity(HomeActivity.class).setup().get();
        provider.configure = null;
        // Without a configure activity nothing is recorded or started, and false is returned.
        assertFalse(new WidgetProviderInfo(provider).bindToItem(other, 56, item, 0));
        assertNull(other.pendingRequest);
        assertNull(shadowOf(other).getNextStartedActivityForResult());
    }

    @Test
    public void suppliersHandTheSharedOrNewHolders() {
        // ObjectSupplier hands out one shared object; the other two create a new holder on each
        // call, and DefaultSupplier's holder has no activity.
        assertSame(ObjectSupplier.INSTANCE.get(), ObjectSupplier.INSTANCE.get());
        assertNotSame(DefaultSupplier.INSTANCE.get(), DefaultSupplier.INSTANCE.get());
        assertNull(((ActivityHolder<?>) DefaultSupplier.INSTANCE.get()).activity);
        assertNotSame(ValueSupplierImpl.instance.get(), ValueSupplierImpl.instance.get());
    }

    @Test
    public void runnablesPassTheirStoredArguments() {
        PointF point = new PointF(1, 2);
        PointF[] seen = new PointF[1];
        new PointActionRunnable(p -> seen[0] = p, point).run();
        assertSame(point, seen[0]);

        int[] calls = new int[1];
        new InvokeRunnable(() -> calls[0]++).run();
        assertEquals(1, calls[0]);

        // The check passes when the controller has a view and throws NullPointerException when it
        // holds null.
        new NullCheckRunnable(new FastScrollHolder(new FastScrollController(new View(context)))).run();
        assertThrows(NullPointerException.class,
                new NullCheckRunnable(new FastScrollHolder(new FastScrollController(null)))::run);
    }

    @Test
    public void recentsLoadRunnableLoadsTheUsersTasks() {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        List<ActivityManager.RecentTaskInfo> recent =
                Arrays.asList(new ActivityManager.RecentTaskInfo(), new ActivityManager.RecentTaskInfo());
        shadowOf(am).setRecentTasks(recent);
        RecentsModel model = new RecentsModel(context);
        // The tasks are stored under the user id passed in, 10, and no other user gets an entry.
        new RecentsLoadRunnable(model, 10, new Bundle()).run();
        assertEquals(recent, model.tasks.get(10));
        assertNull(model.tasks.get(0));
    }

    @Test
    public void taskViewConsumerForwardsOnlyTaskEventTypes() {
        TaskView view = new TaskView(context);
        List<Object> events = new ArrayList<>();
        TaskViewConsumer consumer = new TaskViewConsumer(new TaskViewManager(), events::add, view);
        consumer.accept(TaskEvent.TaskEventType.DISMISS);
        TaskEvent event = (TaskEvent) events.get(0);
        assertSame(view, event.taskView);
        assertEquals(TaskEvent.TaskEventType.DISMISS, event.type);
        // A TaskEventType is wrapped in a TaskEvent with the consumer's view; any other argument
        // type fails the cast.
        assertThrows(ClassCastException.class, () -> consumer.accept("launch"));
    }

    @Test
    public void postedNotificationsReachTheDotsThroughTheMessageCallback() {
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        StatusBarNotification sbn = new StatusBarNotification("pkg", "pkg", 1, null, 0, 0,
                new Notification(), UserHandle.CURRENT, null, 0);
        service.onNotificationPosted(sbn);
        // Delivery to the dots passes through the main looper, so it is drained before the keys
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotificationListener.activeKeys.get("pkg").contains(sbn.getKey()));

        service.onNotificationRemoved(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        // Removing a package's last notification drops its entry entirely, and a message with an
        // unhandled what of 99 returns false.
        assertFalse(NotificationListener.activeKeys.containsKey("pkg"));
        assertFalse(NotificationMessageCallback.instance.handleMessage(Message.obtain(null, 99)));
    }

    @Test
    public void longSwipeAlphaHidesInvalidPlacementsAndClampsProgress() {
        LongSwipeTargetAlphaFunction alpha = new LongSwipeTargetAlphaFunction(new LongSwipeHelper());
        ItemPlacement placement = new ItemPlacement();
        // An invalid placement is transparent whatever the progress; a valid one uses the progress
        // capped at 1, so 1.5 gives 1.
        assertEquals(0f, (Float) alpha.apply(placement, 0.5f), 0f);
        placement.isValid = true;
        assertEquals(0.5f, (Float) alpha.apply(placement, 0.5f), 0f);
        assertEquals(1f, (Float) alpha.apply(placement, 1.5f), 0f);
    }

    @Test
    public void integrationNamesStaySortedAndUnique() {
        IntegrationConfig.names.addAll(Arrays.asList("b", "a", "b"));
        // Duplicates collapse and names come out sorted; null is rejected with
        // NullPointerException.
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(IntegrationConfig.names));
        assertThrows(NullPointerException.class, () -> IntegrationConfig.names.add(null));
        // The set is static, so it is emptied for later tests.
        IntegrationConfig.names.clear();
    }
}
