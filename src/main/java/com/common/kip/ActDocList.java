/*
 * Shows a table of rows loaded from string-array resources, where the first character of each
 * row's type string sets its look and what a tap does. onCreate picks a local directory and remote
 * base URL from the "ind" extra, then loads arrays until a lookup misses, and addRow renders each
 * one. Taps open a nested list, a URL or an ActWebView screen. Rows of type 'i' also get a context
 * menu that deletes their local folder and can start a DownloadTask. Each row's view id is its
 * index into rows, which ties the click and menu handlers back to its data.
 */
package com.common.kip;

import util.PathUtils;

import app.download.DownloadTask;

import androidx.appcompat.app.ActionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.axsoft.kip.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.calc.ActivityCallback;
import app.calc.BaseActivity;
import app.calc.HtmlReport;
import app.calc.TaskRunnable;
import app.calc.UiHelper;

public class ActDocList extends BaseActivity implements ActivityCallback, View.OnClickListener {

    /**
     * captionParams spans both columns for caption rows, while textParams and iconParams start at
     * zero width and split the row 80/20 by weight.
     */
    public TableRow.LayoutParams captionParams, textParams, iconParams;

    public String localDir, remoteDir;

    /**
     * Each entry pairs a local directory with the remote base URL for the same content; onCreate
     * picks one pair by section.
     */
    public final String[][] sectionDirs = {
            { UiHelper.docsDir, UiHelper.docsUrl },
            { UiHelper.itemsDir, UiHelper.itemsUrl },
            { UiHelper.instructionsDir, UiHelper.instructionsUrl }
    };

    public TableLayout table;

    /**
     * rows[j] is the string array behind row j: [0] is the type code (only its first character is
     * read), [1] the label, and [2] the target, which may be a URL, a section number or a folder
     * name.
     */
    public String[][] rows;

    /**
     * Set when a context menu opens so onContextItemSelected knows which row the chosen item
     * applies to.
     */
    public TableRow selectedRow;

    /**
     * While true, onClick ignores taps so a row's action cannot start twice.
     */
    public boolean busy;

    // ----------------------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lf_table);

        setupBanner(findViewById(R.id.tbl_adContainerView));

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        setTitle(getIntent().getStringExtra("title"));
        // A missing "ind" extra gives section 0, which selects the first directory pair.
        final int sectionId = getIntent().getIntExtra("ind", 0);
        // unknown sections fall back to the last directory pair
        final int dirIndex = sectionId != 0 && sectionId != 1 ? 2 : sectionId;
        localDir  = sectionDirs[dirIndex][0];
        remoteDir = sectionDirs[dirIndex][1];

        table = findViewById(R.id.ltMain);

        // caption
        captionParams = new TableRow.LayoutParams();
        captionParams.span = 2;

        textParams  = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.80f);

        final int iconRectDp = 32;
        // Converts 32 dp to pixels for the current density, so at density 2.0 the icon cell is 64
        // px tall.
        final int iconRectPix = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconRectDp, getResources().getDisplayMetrics());
        iconParams  = new TableRow.LayoutParams(0, iconRectPix, 0.20f);
        iconParams.gravity = Gravity.CENTER_VERTICAL;

        // Probes resource names dla_<section>_<i> from i = 0 upward and stops at the first one
        // getIdentifier cannot find (id 0). For example, if dla_1_0 and dla_1_1 exist but dla_1_2
        // does not, there are two rows, and any later arrays after a gap are never reached.
        final List<Integer> ids = new ArrayList<>();
        int i = 0, id;
        while (true) {
            @SuppressLint("DiscouragedApi")
            final String resName = UiHelper.format("dla_%s_%s", sectionId, String.valueOf(i));
            id = getResources().getIdentifier(resName, "array", getPackageName());
            if (id == 0) break;
            ids.add(id);
            ++i;
        }

        // An exception here stops the remaining rows from being added, but rows already added stay
        // on screen and the unfilled rows slots stay null.
        try {
            rows = new String[ids.size()][];
            for (int j = 0; j < rows.length; ++j) {
                rows[j] = getResources().getStringArray(ids.get(j));
                addRow(j);
            }
        } catch (Exception e) {
            Log.e("ERROR :", Log.getStackTraceString(e));
        }
    }

    // ----------------------------------------------------------------------------

    @Override
    public final void onResume() {
        super.onResume();
        // Clears the guard when the screen returns to the front, so taps work again after a
        // started activity closes.
        busy = false;
    }

    // ----------------------------------------------------------------------------

    public final void addRow(final int id) {

        final TableRow row = new TableRow(this);
        // The view id is the row's index into rows, which onClick, onCreateContextMenu and
        // onContextItemSelected rely on to find its data.
        row.setId(id);

        final char ch = rows[id][0].charAt(0);
        final TextView textView = new TextView(this);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setText(rows[id][1]);

        // Caption rows ('c') span both columns and get no icon and no click listener, so they
        // cannot be tapped.
        if (ch == 'c') {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setPadding(0, UiHelper.smallPadding, 0, UiHelper.smallPadding);
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
            row.setBackgroundColor(getResources().getColor(R.color.colorRowCaptionBkgr));
            row.addView(textView, captionParams);
        }
        else {
            // Types 'a' and 's' get the highlight text colour; all non-caption rows are clickable.
            if (ch == 'a' || ch == 's') textView.setTextColor(getResources().getColor(R.color.colorRedYellow));
            textView.setPadding(UiHelper.indent, UiHelper.rowPadding, 0, UiHelper.rowPadding);
            row.setBackgroundResource(R.drawable.my_row_selector);
            row.setOnClickListener(this);

            final ImageView imageView = new ImageView(this);
            // A type character not listed here leaves the icon cell empty, but the row is still
            // added and clickable.
            switch (ch) {
                case '>':
                    imageView.setImageResource(R.mipmap.ic_next);
                    break;
                case 'u':
                    imageView.setImageResource(R.mipmap.ic_site);
                    break;
                case 'a':
                    imageView.setImageResource(R.mipmap.ic_site);
                    break;
                case 's':
                    imageView.setImageResource(R.mipmap.ic_saved);
                    break;
                case 'i': {
                    // An 'i' row shows the saved icon if localDir plus its folder name is an
                    // existing directory, and the download icon otherwise.
                    final String fullPath = localDir.concat(rows[id][2]);
                    final File directory = new File(fullPath);
                    if (directory.isDirectory() && directory.exists())
                        imageView.setImageResource(R.mipmap.ic_saved);
                    else
                        imageView.setImageResource(R.mipmap.ic_download);
                    break;
                }
                case 'l':
                    imageView.setImageResource(R.mipmap.ic_saved);
                    break;
            }

            row.addView(textView, textParams);
            row.addView(imageView, iconParams);

            // Only 'i' rows get a long-press menu, because only they have a local folder to fetch
            // or delete.
            if (ch == 'i') registerForContextMenu(row);
        }

        table.addView(row);
    }

    // ----------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        if (busy) return;

        if (v instanceof  TableRow) {

            final TableRow row = (TableRow)v;
            final String url = rows[v.getId()][2];
            busy = true;
            row.setSelected(true);
            final char ch = rows[v.getId()][0].charAt(0);
            switch (ch) {
                case '>': {
                    final Intent actIntent = new Intent(ActDocList.this, ActDocList.class);
                    actIntent.putExtra("title", rows[v.getId()][1]);
                    // For '>', the target column is parsed as the section number for a new
                    // ActDocList; Integer.valueOf throws NumberFormatException if it is not
                    // numeric.
                    actIntent.putExtra("ind", Integer.valueOf(rows[v.getId()][2]));
                    startActivity(actIntent);
                    break;
                }
                case 'u':
                    UiHelper.openUrl(this, url);
                    break;
                case 'a':
                    UiHelper.openUrl(this, url);
                    break;
                case 's':
                case 'l': {
                    final Intent actIntent = new Intent(ActDocList.this, ActWebView.class);
                    actIntent.putExtra("title", rows[v.getId()][1]);
                    actIntent.setData(Uri.parse(rows[v.getId()][2]));
                    startActivity(actIntent);
                    break;
                }
                case 'i': {
                    // Builds "<name>/wap/<name>.htm", adding "-en" before the extension when the
                    // locale is not Cyrillic. For example, target "abc" gives
                    // "abc/wap/abc-en.htm". If that file exists under localDir it opens in
                    // ActWebView; otherwise the same relative path is opened under remoteDir.
                    String fileName = UiHelper.format("%s/wap/%s%s.htm", url, url, UiHelper.isCyrillicLocale() ? "" : "-en");
                    final String fullPath = localDir.concat(fileName);
                    final File fileHtm = new File(fullPath);
                    if (fileHtm.exists()) {
                        final String title = rows[v.getId()][1];
                        // Rebuilds the same full local path as fullPath, which then becomes the
                        // file URI given to ActWebView.
                        fileName = localDir.concat(fileName);
                        final File file = new File(fileName);
                        final Intent intent = new Intent(ActDocList.this, ActWebView.class);
                        intent.putExtra("title", title);
                        intent.setData(Uri.fromFile(file));
                        startActivity(intent);
                    }
                    else {
                        fileName = remoteDir.concat(fileName);
                        UiHelper.openUrl(this, fileName);
                    }
                    break;
                }
            }
            ((TableRow)v).setSelected(false);
            // The guard is cleared as soon as startActivity or openUrl returns, so it only covers
            // the time spent inside this handler.
            busy = false;
        }
    }

    // ----------------------------------------------------------------------------

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        selectedRow = (TableRow)v;
        final String fullPath = localDir.concat(rows[v.getId()][2]);
        File directory = new File(fullPath);
        // A missing folder offers only item 0 (fetch); an existing folder offers item 1 (fetch
        // again) and item 2 (delete).
        if (!directory.isDirectory() || !directory.exists()) {
            menu.add(0, 0, 0, getString(R.string.dl_ld_files));
        }
        else {
            menu.add(0, 1, 0, getString(R.string.dl_rf_files));
            menu.add(0, 2, 0, getString(R.string.dl_dl_files));
        }
    }

    // ----------------------------------------------------------------------------

    @Override
    public final boolean onContextItemSelected(@NonNull MenuItem item) {
        if (selectedRow != null) {
            final String srcFileName = rows[selectedRow.getId()][2];
            String fullPath = localDir.concat(srcFileName);
            // The local folder is deleted before the item id is checked, so every choice clears it
            // first. Items 0 and 1 then download it again, and an id outside 0 to 2 falls through
            // to the superclass.
            HtmlReport.deleteRecursively(new File(fullPath));
            int itemId = item.getItemId();
            if (itemId == 0 || itemId == 1) {
                // The joined name is added to both remoteDir and localDir, so the download source
                // and its destination use the same relative path.
                String fileName = PathUtils.join(srcFileName, "/");
                String urlName = remoteDir.concat(fileName);
                fullPath = localDir.concat(fileName);
                final DownloadTask downloadTask = new DownloadTask();
                // The task holds the activity only weakly, so a pending download does not keep a
                // closed screen in memory.
                downloadTask.activityRef = new WeakReference<>(this);
                downloadTask.url = urlName;
                downloadTask.destPath = fullPath;
                // Step 0 of the task is posted to the UI thread and step 1 runs on a new
                // single-thread executor, shut down once that step is queued so its thread ends
                // with it; the order in which the two run is not fixed by this code.
                final ExecutorService executor = Executors.newSingleThreadExecutor();
                ((Activity) ((WeakReference<?>) downloadTask.activityRef).get()).runOnUiThread(new TaskRunnable(downloadTask, 0));
                executor.execute(new TaskRunnable(downloadTask, 1));
                executor.shutdown();
                return true;
            }
            else {
                if (itemId == 2) {
                    // Child 1 is the ImageView that addRow adds after the text view; resetting it
                    // to the download icon matches the now-deleted folder.
                    final View child = selectedRow.getChildAt(1);
                    if (child instanceof ImageView) ((ImageView) child).setImageResource(R.mipmap.ic_download);
                    Toast.makeText(ActDocList.this, getString(R.string.dl_files_deleted), Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }
        return super.onContextItemSelected(item);
    }

    // ----------------------------------------------------------------------------

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The action bar's home arrow is sent to the back dispatcher, so it behaves like the
            // system back action.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
