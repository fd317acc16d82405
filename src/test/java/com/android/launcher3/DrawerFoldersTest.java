/*
 * Drives the drawer folders settings screen in Robolectric, reusing DrawerTabsTest's helpers. The
 * tests seed stored tabs, create folders through the name dialog, and change a folder's name and
 * tab in its long-press dialog. They also pick apps for a folder and remove it with a swipe. Each
 * step is checked against what Utilities reads back from storage, so the tests prove the screen
 * persisted its edits and did not merely show them.
 */
package com.android.launcher3;

import static com.android.launcher3.DrawerTabsTest.gesture;
import static com.android.launcher3.DrawerTabsTest.idle;
import static com.android.launcher3.DrawerTabsTest.installApp;
import static com.android.launcher3.DrawerTabsTest.list;
import static com.android.launcher3.DrawerTabsTest.nameInDialog;
import static com.android.launcher3.DrawerTabsTest.openAppSelection;
import static com.android.launcher3.DrawerTabsTest.openFromHome;
import static com.android.launcher3.DrawerTabsTest.row;
import static com.android.launcher3.DrawerTabsTest.searchPoolScreen;
import static com.android.launcher3.DrawerTabsTest.tap;
import static com.android.launcher3.DrawerTabsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.providers.DrawerFolderInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class DrawerFoldersTest {

    @Test
    public void folderIsCreatedForANameAndMovedToATab() {
        // Work carries an explicit tab id and Play none, so opening the screen has to assign Play
        // an id.
        DrawerFolderInfo work = new DrawerFolderInfo();
        work.setTitle("Work");
        work.tabId = 120;
        DrawerFolderInfo play = new DrawerFolderInfo();
        play.setTitle("Play");
        // Tabs are stored as JSON through the app instance before the activity starts, so the
        // screen reads them when it opens.
        App.getInstance().setDrawerTabs(Utilities.createGson().toJson(List.of(work, play)));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        DrawerFoldersFragment screen = openFromHome(activity, "home_drawer_folders");
        // The search pool maps the help key to this fragment, so a search hit opens this screen.
        assertSame(DrawerFoldersFragment.class, searchPoolScreen("drawer_folders_help"));
        // The tab without an id got one below 100 before the spinner lists it
        int playId = Utilities.getDrawerTabs().get(1).tabId;
        assertTrue(playId >= 0 && playId < 100);

        View root = screen.requireView();
        nameInDialog(root.findViewById(R.id.create_button), "Tools");
        assertEquals(View.GONE, root.findViewById(R.id.empty_text).getVisibility());
        // A newly created folder belongs to no tab, marked by -1.
        assertEquals(-1, Utilities.getDrawerFolders().get(0).tabIdForFolder);

        row(list(screen), 0).performLongClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        EditText edit = dialog.findViewById(R.id.edit);
        Spinner spinner = dialog.findViewById(R.id.spinner);
        assertEquals("Tools", edit.getText().toString());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Index 0 is the all-apps entry. With the folder still there and its name unchanged, there
        // is nothing to save, so OK stays off.
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals("All apps", ((TextView) spinner.getSelectedView()).getText().toString());
        assertFalse(ok.isEnabled());

        // Another tab lets OK store it; an emptied name does not
        spinner.setSelection(2);
        // Choosing index 2 assigns Play's tab, as the stored tabIdForFolder confirms below.
        idle();
        assertTrue(ok.isEnabled());
        // OK depends on both fields: an empty name disables it even after a new tab was chosen.
        edit.setText("");
        assertFalse(ok.isEnabled());
        edit.setText("Tools and more");
        assertTrue(ok.isEnabled());
        ok.performClick();
        idle();
        List<DrawerFolderInfo> folders = Utilities.getDrawerFolders();
        // Editing replaced the folder in place instead of adding a second one.
        assertEquals(1, folders.size());
        assertEquals("Tools and more", folders.get(0).title.toString());
        assertEquals(playId, folders.get(0).tabIdForFolder);

        // Reopened, the spinner starts on the folder's tab
        row(list(screen), 0).performLongClick();
        idle();
        spinner = ShadowDialog.getLatestDialog().findViewById(R.id.spinner);
        // The spinner reopens at the position matching the stored tabIdForFolder.
        assertEquals(2, spinner.getSelectedItemPosition());
    }

    @Test
    public void appsPickedForAFolderAreStoredAndASwipeRemovesIt() {
        // Two launcher activities give the picker more than one row to choose from.
        installApp("com.example.mail", "com.example.mail.Inbox");
        installApp("com.example.maps", "com.example.maps.Main");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        DrawerFoldersFragment screen = openFromHome(activity, "home_drawer_folders");
        nameInDialog(screen.requireView().findViewById(R.id.create_button), "Go");

        ListView apps = openAppSelection(activity, row(list(screen), 0));
        tap(apps, "com.example.maps");
        activity.findViewById(R.id.done_button).performClick();
        idle();
        DrawerFolderInfo go = Utilities.getDrawerFolders().get(0);
        assertEquals(1, go.contents.size());
        // Components are stored in short flattened form, with the class written relative to the
        // package after a leading dot.
        assertEquals("com.example.maps/.Main", go.contents.get(0).componentName);

        RecyclerView list = list(screen);
        View first = row(list, 0);
        // A swipe across the full width at the row's vertical centre opens a confirmation dialog,
        // which must be accepted before the folder is removed.
        float y = first.getTop() + first.getHeight() / 2f;
        gesture(list, 10, y, list.getWidth() - 1, y);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(Utilities.getDrawerFolders().isEmpty());
        // Removing the only folder brings back the empty text.
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.empty_text).getVisibility());

        // After a removal above it, a long-pressed row renames its own folder
        nameInDialog(screen.requireView().findViewById(R.id.create_button), "Ad");
        nameInDialog(screen.requireView().findViewById(R.id.create_button), "Be");
        // The list is looked up again after the adds, so row lookups use the current view.
        list = list(screen);
        // y is still the first row's centre from earlier, so this swipe again hits the top row.
        gesture(list, 10, y, list.getWidth() - 1, y);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        nameInDialog(row(list, 0), "Cy");
        // One folder remains and it carries the new name, so the long press acted on the row's
        // current folder and not the one removed.
        assertEquals("[Cy]", titles(Utilities.getDrawerFolders()));
    }
}
