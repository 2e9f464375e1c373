package com.google.android.material.internal;

import compat.PackageVersions;
import graphics.Palette;
import menu.MenuCallback;
import menu.MenuModel;
import app.calc.UiHelper;
import viewcompat.InsetsImpl;
import viewcompat.InsetsUtils;
import viewcompat.OnApplyInsetsListener;
import viewcompat.ViewInsets;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.axsoft.kip.R;
import com.common.kip.ActMain;
import com.common.kip.ActSettings;
import com.common.kip.ActWebView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigation.OnNavigationItemSelectedListener;

import java.util.Calendar;

/**
 * Handles drawer menu selections for the navigation view and applies window insets to its header
 * and menu.
 */
public final class NavigationItemHandler implements OnApplyInsetsListener, MenuCallback {
    public final NavigationView view;

    public NavigationItemHandler(NavigationView view) {
        this.view = view;
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // The listener is cast to ActMain, so this handler only works when the activity that set
        // it is an ActMain; any other listener throws a ClassCastException.
        OnNavigationItemSelectedListener listener = view.k;
        if (listener != null) {
            ActMain activity = (ActMain) listener;

            int id = item.getItemId();
            if (id == R.id.nav_about) {
                String version = "";
                try {
                    PackageManager pm = activity.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
                    int ver;
                    // On API 28 and above the long version code is narrowed to int for display.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ver = (int) PackageVersions.longVersionCode(pi);
                    } else {
                        ver = pi.versionCode;
                    }
                    version = pi.versionName + " (" + ver + ")";
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("ERROR :", Log.getStackTraceString(e));
                }
                UiHelper.showAlert(activity, activity.getString(R.string.app_name), "ver " + version + "\nJane Doe © 2014 - " + Calendar.getInstance().get(Calendar.YEAR));
            } else if (id == R.id.nav_site) {
                UiHelper.openUrl(activity, "https://www.site.example/kipia/" + activity.getString(R.string.app_url));
            } else if (id == R.id.nav_settings) {
                activity.startActivity(new Intent(activity, ActSettings.class).putExtra("title", activity.getString(R.string.app_manage)));
            } else if (id == R.id.nav_priv) {
                activity.startActivity(new Intent(activity, ActWebView.class).putExtra("title", activity.getTitle()).setData(Uri.parse(activity.getString(R.string.app_url_priv))));
            } else if (id == R.id.nav_pro) {
                activity.startActivity(new Intent(activity, ActWebView.class).putExtra("title", activity.getTitle()).setData(Uri.parse(activity.getString(R.string.app_url_pro))));
            } else if (id == R.id.nav_email) {
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("message/rfc822");
                myIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"mail@site.example"}).putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name)).putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_mail_hello));
                // The chooser start is guarded so that a device with no mail app shows a toast
                // instead of crashing.
                try {
                    activity.startActivity(Intent.createChooser(myIntent, activity.getString(R.string.app_mail_chooser)));
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.app_mail_no_program), Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.nav_close) {
                activity.finish();
            }

            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).d();
            return true;
        }
        // Returning false with no listener leaves the selection unhandled.
        return false;
    }

    @Override
    public final ViewInsets onApplyWindowInsets(View v, ViewInsets insets) {
        final NavigationView navView = view;
        if (navView.c == null) {
            navView.c = new Rect();
        }
        navView.c.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
        NavigationMenuPresenter presenter = navView.j;
        final int topInset = insets.getTop();
        // The header's top padding is only recomputed when the top inset changes, which avoids
        // extra relayouts.
        if (presenter.A != topInset) {
            presenter.A = topInset;
            // The header gets no top inset when the menu container already has children or the y
            // flag is off.
            final boolean skipTopInset = presenter.c.getChildCount() > 0 || !presenter.y;
            final int top = skipTopInset ? 0 : presenter.A;

            final View headerView = presenter.b;
            headerView.setPadding(0, top, 0, headerView.getPaddingBottom());
        }

        final View headerView = presenter.b;
        // The bottom inset is applied on every pass, even when the top inset has not changed.
        headerView.setPadding(0, headerView.getPaddingTop(), 0, insets.getBottom());
        InsetsUtils.dispatchApplyInsets(presenter.c, insets);

        final InsetsImpl impl = insets.impl;
        // Drawing is skipped when there is no system inset to cover or b is null.
        navView.setWillNotDraw(impl.getSystemInsets().equals(Palette.TRANSPARENT) || navView.b == null);
        navView.postInvalidateOnAnimation();

        // The system insets are consumed, so views after this one do not receive them.
        return impl.consumeSystemInsets();
    }
}
