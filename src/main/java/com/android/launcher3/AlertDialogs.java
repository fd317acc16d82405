/*
 * AlertDialogBuilder's setters fill one AlertParams, and create() reads it once in a fixed order:
 * title, message, buttons, then either a list or a custom view, then cancel behaviour and
 * listeners. show() is create() followed by showing the dialog. For lists, createList wraps the
 * rows in a ListView whose taps report through the params' listeners. A multi-choice tap also
 * writes the new state back into mCheckedItems.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * An AppCompat alert dialog built from public parameters. androidx keeps its own AlertController
 * and AlertParams package-private, so AlertDialogBuilder holds an AlertParams of its own and
 * create() applies it through the dialog's public setters.
 */
public class AlertDialogs extends AlertDialog {

    public AlertDialogs(Context context) {
        super(context);
    }

    /**
     * What the dialog shows, named as androidx names its own parameters.
     */
    public static class AlertParams {
        /**
         * Used by the int setters to resolve text, and by create() and createList to build the
         * dialog, the list and the inflater.
         */
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public View mView;
        /** A layout inflated as the view when mView is unset; 0 for none. */
        public int mViewLayoutResId;
        /** When set, the view fills the dialog without the default spacing around it. */
        public boolean mViewSpacingSpecified;
        /**
         * True by default, and create() applies it to both back-press and outside-touch
         * cancelling.
         */
        public boolean mCancelable = true;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        /** A list: either mItems or mAdapter; a tap on a row calls mOnClickListener. */
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        /** With mIsMultiChoice the mItems rows are check boxes preset from mCheckedItems. */
        public boolean mIsMultiChoice;
        public boolean[] mCheckedItems;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;

        public AlertParams(Context context) {
            mContext = context;
        }
    }

    public static class AlertDialogBuilder {
        /**
         * Public so callers can set fields that have no setter here, such as mItems,
         * mIsMultiChoice, mCheckedItems or mViewLayoutResId.
         */
        public final AlertParams params;

        public AlertDialogBuilder(Context context) {
            params = new AlertParams(context);
        }

        public AlertDialogBuilder setTitle(int titleId) {
            // The resource is resolved now through the context, so later changes to the resource
            // lookup do not affect this builder.
            params.mTitle = params.mContext.getText(titleId);
            return this;
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            params.mTitle = title;
            return this;
        }

        public AlertDialogBuilder setMessage(int messageId) {
            params.mMessage = params.mContext.getText(messageId);
            return this;
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            params.mMessage = message;
            return this;
        }

        public AlertDialogBuilder setView(View view) {
            params.mView = view;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            params.mPositiveButtonText = params.mContext.getText(textId);
            params.mPositiveButtonListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            params.mNegativeButtonText = params.mContext.getText(textId);
            params.mNegativeButtonListener = listener;
            return this;
        }

        public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            params.mNeutralButtonText = params.mContext.getText(textId);
            params.mNeutralButtonListener = listener;
            return this;
        }

        public AlertDialogs create() {
            AlertParams p = params;
            AlertDialogs dialog = new AlertDialogs(p.mContext);
            if (p.mTitle != null) {
                dialog.setTitle(p.mTitle);
            }
            if (p.mMessage != null) {
                dialog.setMessage(p.mMessage);
            }
            if (p.mPositiveButtonText != null) {
                // A button is added only when its text is set; a listener set without text is
                // never used.
                dialog.setButton(BUTTON_POSITIVE, p.mPositiveButtonText, p.mPositiveButtonListener);
            }
            if (p.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, p.mNegativeButtonText, p.mNegativeButtonListener);
            }
            if (p.mNeutralButtonText != null) {
                dialog.setButton(BUTTON_NEUTRAL, p.mNeutralButtonText, p.mNeutralButtonListener);
            }
            // A list takes precedence: when items or an adapter are present, mView and
            // mViewLayoutResId are ignored, because the dialog gets only one view.
            if (p.mItems != null || p.mAdapter != null) {
                dialog.setView(createList(dialog));
            } else if (p.mView != null || p.mViewLayoutResId != 0) {
                // mView wins over the layout id; the layout is inflated with a null parent, so its
                // root layout params are not applied.
                View view = p.mView != null ? p.mView
                        : LayoutInflater.from(p.mContext).inflate(p.mViewLayoutResId, null);
                if (p.mViewSpacingSpecified) {
                    // Zero spacing on all four sides replaces the dialog's default view padding.
                    dialog.setView(view, 0, 0, 0, 0);
                } else {
                    dialog.setView(view);
                }
            }
            dialog.setCancelable(p.mCancelable);
            dialog.setCanceledOnTouchOutside(p.mCancelable);
            // Set unconditionally, so a null field passes null here.
            dialog.setOnCancelListener(p.mOnCancelListener);
            dialog.setOnDismissListener(p.mOnDismissListener);
            return dialog;
        }

        public AlertDialogs show() {
            AlertDialogs dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * The adapter is mAdapter when given; otherwise it is an ArrayAdapter over mItems with the
         * platform row layout for the chosen mode.
         */
        private ListView createList(AlertDialogs dialog) {
            AlertParams p = params;
            ListView list = new ListView(p.mContext);
            if (p.mIsMultiChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                list.setAdapter(p.mAdapter != null ? p.mAdapter : new ArrayAdapter<>(p.mContext,
                        android.R.layout.simple_list_item_multiple_choice, p.mItems));
                // Row i starts with the value of mCheckedItems[i]; without the array, every row
                // starts unchecked.
                if (p.mCheckedItems != null) {
                    for (int i = 0; i < p.mCheckedItems.length; i++) {
                        list.setItemChecked(i, p.mCheckedItems[i]);
                    }
                }
                // In CHOICE_MODE_MULTIPLE, ListView flips the row's checked state before calling
                // this listener, so isItemChecked already reads the new state.
                list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                    boolean checked = list.isItemChecked(position);
                    if (p.mCheckedItems != null) {
                        // Writing into the caller's own array leaves it holding the final choices
                        // after the dialog closes; a checkbox tap does not dismiss.
                        p.mCheckedItems[position] = checked;
                    }
                    if (p.mOnCheckboxClickListener != null) {
                        p.mOnCheckboxClickListener.onClick(dialog, position, checked);
                    }
                });
            } else {
                list.setAdapter(p.mAdapter != null ? p.mAdapter : new ArrayAdapter<>(p.mContext,
                        android.R.layout.simple_list_item_1, p.mItems));
                // A single-choice tap answers and closes, as a plain alert list does
                list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                    if (p.mOnClickListener != null) {
                        p.mOnClickListener.onClick(dialog, position);
                    }
                    // The listener runs first, while the dialog is still showing, and dismissal
                    // follows even when no listener is set.
                    dialog.dismiss();
                });
            }
            return list;
        }
    }
}
