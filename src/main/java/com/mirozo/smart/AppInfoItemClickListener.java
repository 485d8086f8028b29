package com.mirozo.smart;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.HeartBeatService;

/**
 * Opens the page behind the tapped entry of the about screen: website, weibo, contact.
 */
final class AppInfoItemClickListener implements AdapterView.OnItemClickListener {
    final AppInfo info;
    // The maker's site is the host of the update URL; the pages follow the list's order.
    String[] pages = { "http://update.example/", "http://update.example/weibo", "http://update.example/contact" };

    AppInfoItemClickListener(AppInfo info) {
        this.info = info;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes pages directly, so a list with more than three rows throws
        // here; address lets smart.host replace the host.
        info.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HeartBeatService.address(pages[position]))));
    }
}
