// Stand-in for com.marcoscg.licenser.LicenserDialog (Licenser): an AlertDialog listing the libraries
// given to it (name, licence and project page), under the notice title, with one positive button.
package com.marcoscg.licenser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one AlertDialog. The title, cancel and button setters go straight to a shared builder,
 * while libraries and the notice title are held until show. show then lists each library as its
 * title, licence name and URL on three lines, under a notice header that cannot be clicked and is
 * left out when no notice title was set.
 */
public class LicenserDialog {
    private final Context context;
    private final AlertDialog.Builder builder;
    private final List<Library> libraries = new ArrayList<>();
    private String noticeTitle;

    public LicenserDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public LicenserDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public LicenserDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public LicenserDialog setCustomNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
        return this;
    }

    /**
     * Adds one entry; entries are listed in the order they were added.
     */
    public LicenserDialog setLibrary(Library library) {
        libraries.add(library);
        return this;
    }

    public LicenserDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialog show() {
        List<String> entries = new ArrayList<>();
        for (Library library : libraries)
            entries.add(library.getTitle() + "\n" + library.getLicense().getName() + "\n" + library.getUrl());
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        if (noticeTitle != null) {
            TextView notice = new TextView(context);
            notice.setText(noticeTitle);
            list.addHeaderView(notice, null, false);
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, entries));
        builder.setView(list);
        return builder.show();
    }
}
