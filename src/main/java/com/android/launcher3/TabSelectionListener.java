package com.android.launcher3;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * The tab spinner of the folder options dialog: picking another tab assigns the folder to it (-1
 * for the "all" entry) and lets OK store it, while the name is non-empty.
 */
public class TabSelectionListener implements AdapterView.OnItemSelectedListener {
    public final DrawerFoldersFragment.FolderAdapter folderAdapter;
    public final DrawerFolderInfo folder;
    public final AlertDialogs dialog;

    public TabSelectionListener(DrawerFoldersFragment.FolderAdapter folderAdapter,
                                DrawerFolderInfo folder, AlertDialogs dialog) {
        this.folderAdapter = folderAdapter;
        this.folder = folder;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DrawerFolderInfo tab = folderAdapter.getTab(position);
        int tabId = tab == null ? -1 : tab.tabId;
        if (tabId != folder.tabIdForFolder) {
            folder.tabIdForFolder = tabId;
            EditText edit = dialog.findViewById(R.id.edit);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(edit.getText()));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
