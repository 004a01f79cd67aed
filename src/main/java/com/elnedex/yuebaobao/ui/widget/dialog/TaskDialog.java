/*
 * Reuses the lucky draw web dialog for the room task page. It builds the page address from the
 * roomId and roomType arguments, writes it as HTML_URL, and then lets the parent load it.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnedex.yuebaobao.http.ApiUrls;

/**
 * The daily tasks of the room the user is in (arguments roomId and roomType): the room's task web page.
 */
public class TaskDialog extends LuckyDrawWebDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Must run before the parent call, which reads HTML_URL from these same arguments.
        args.putString("HTML_URL", ApiUrls.getPageUrl("roomTask?roomId=" + args.getString("roomId") + "&roomType=" + args.getString("roomType")));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
