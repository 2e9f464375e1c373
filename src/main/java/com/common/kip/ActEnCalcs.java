/*
 * Shows a two-row menu built from string-array resources and, when a row is tapped, opens the
 * nested ActIapws calculator with that row's name and numeric id. ActIapws takes two input values,
 * each with a unit spinner. It converts them to base units by dividing by factor strings from
 * resource tables and passes them to a BoundaryConstants instance. The results fill a 22-row table
 * in which every row has its own unit spinner. The fields pressure, temperature, density and
 * specificVolume keep the base-unit values of rows 0, 1, 4 and 5 between calls, so changing a unit
 * or the input pair can refill the edit boxes from that state. recalculate runs at creation, on
 * Done or Enter in an edit, and after the input pair changes; a unit change alone only rescales
 * the text that is shown.
 */
package com.common.kip;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.axsoft.kip.R;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.calc.BaseActivity;
import app.calc.HtmlReport;
import app.calc.UiHelper;

import app.steam.BoundaryConstants;
import app.steam.UnitSystem;

/**
 * Menu screen. The busy flag is set on each tap and cleared only in onResume, so a second tap
 * before the calculator returns is dropped and cannot start a duplicate screen.
 */
public class ActEnCalcs extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the menu rows. Each row added in onCreate has one TextView as its first child, and
     * onClick reads that child back.
     */
    public TableLayout mainTable;
    /**
     * True from a tap until the next onResume; onClick returns at once while it is set.
     */
    public boolean busy;

    /**
     * Sends the tapped row's label text as itemName and its tag, parsed with Integer.valueOf, as
     * itemId. Only rows with a non-empty id get this listener and a tag, so the tag is present
     * here. It must parse as an integer or valueOf throws NumberFormatException. The selected
     * state is set and cleared within this one call.
     */
    @Override
    public void onClick(View v) {
        if (busy) return;
        busy = true;
        v.setSelected(true);
        // The casts hold because onCreate builds every clickable row as a TableRow whose child 0
        // is the label TextView.
        TextView name = (TextView) ((TableRow) v).getChildAt(0);
        Intent i = new Intent(this, ActIapws.class);
        i.putExtra("itemName", name.getText().toString());
        i.putExtra("itemId", Integer.valueOf(v.getTag().toString()));
        startActivity(i);
        v.setSelected(false);
    }

    /**
     * Builds the menu from string arrays named ifa_li_0 and ifa_li_1. Each array must exist and
     * hold at least two items: the display name first, the id second.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lf_table);
        setupBanner((BannerAdView) findViewById(R.id.tbl_adContainerView));

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        String title = getIntent().getStringExtra("itemName");
        setTitle(title);

        mainTable = (TableLayout) findViewById(R.id.ltMain);

        // The bound of 2 matches the count of ifa_li_ arrays. Raising it needs matching resources:
        // getIdentifier yields 0 for a missing name, and getStringArray then throws
        // Resources.NotFoundException.
        for (int i = 0; i < 2; i++) {
            TableRow tableRow;
            String[] item;
            TextView textView;
            int resID = getResources().getIdentifier("ifa_li_" + i, "array", getPackageName());
            item = getResources().getStringArray(resID);
            String itemName = item[0];
            String itemId = item[1];

            tableRow = new TableRow(this);
            textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setText(itemName);

            // An empty id marks a caption row. It gets centered white text on the caption
            // background but no tag and no click listener, so it cannot open a calculator.
            if (itemId.isEmpty()) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setPadding(0, UiHelper.smallPadding, 0, UiHelper.smallPadding);
                textView.setTextColor(getResources().getColor(R.color.colorWhite));
                tableRow.setBackgroundColor(getResources().getColor(R.color.colorRowCaptionBkgr));
            } else {
                // A clickable row gets the selector background, keeps its id string as the tag
                // that onClick parses, and uses this activity as its listener.
                textView.setPadding(32, UiHelper.rowPadding, 0, UiHelper.rowPadding);
                tableRow.setBackgroundResource(R.drawable.my_row_selector);
                tableRow.setTag(itemId);
                tableRow.setOnClickListener(this);
            }
            tableRow.addView(textView);
            mainTable.addView(tableRow);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The Up button goes through the back dispatcher, so it behaves like the system back
        // action.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears the guard when the user returns from the calculator, so taps work again.
        busy = false;
    }

    /**
     * Calculator screen. recalculate and onItemSelected read the views, tables and state that
     * onCreate stores in these fields, so they depend on onCreate having built resultRows and all
     * spinners first.
     */
    static public class ActIapws extends BaseActivity implements AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

        /**
         * Used only by onEditorAction to hide the soft keyboard before recalculating.
         */
        public InputMethodManager inputMethodManager;
        public DecimalFormat formatter;
        /**
         * 22 rows laid out as the comment in onCreate lists. onCreate fills columns 1 and 2 with
         * views. Column 5 holds the latest computed value in base units as a boxed Double, which
         * the display code casts back with (Double).
         */
        public Object[][] resultRows;
        public TableLayout resultTable;
        public Spinner inputParamSpinner;
        public TextView firstParamLabel;
        public EditDouble firstParamEdit;
        public Spinner firstUnitSpinner;
        public TextView secondParamLabel;
        public EditDouble secondParamEdit;
        public Spinner secondUnitSpinner;

        /**
         * Two-row tables read from resources. Row 0 holds the unit captions shown in a spinner,
         * and row 1 holds factor strings at the same positions. A shown value is the base value
         * times the factor, and an entered value becomes base by dividing by it. In this class,
         * secondUnits positions are read by kelvinToUnit and secondToKelvin instead of through its
         * factor row.
         */
        public String[][] firstUnits, secondUnits, firstFactors, secondFactors;
        /**
         * Computes every property. It is created once in onCreate with UnitSystem.STANDARD, and
         * every branch of recalculate calls it.
         */
        public BoundaryConstants properties;
        /**
         * Base-unit values of result rows 0, 1, 4 and 5 after the last recalculate, whichever pair
         * was entered; temperature is in kelvin. onItemSelected converts them back into the edit
         * boxes when a unit or the pair changes.
         */
        public double pressure, temperature, specificVolume, density;

        /**
         * Captions read once in onCreate. They build the four pair choices there and the edit
         * labels in onItemSelected.
         */
        public String pressureLabel, temperatureLabel, enthalpyLabel, entropyLabel;

        /**
         * Inflates the menu whose action_help and action_share items onOptionsItemSelected
         * handles.
         */
        @Override
        public final boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.menu_share_help, menu);
            return true;
        }

        /**
         * Used by the share report. A TextView gives its text, a Spinner gives the toString of its
         * selected item, and any other view gives the literal "error". The TextView check runs
         * first, so any TextView subclass is read as plain text.
         */
        public static String textOf(View v) {

            if (v instanceof TextView) return ((TextView) v).getText().toString();
            if (v instanceof Spinner) return ((Spinner) v).getSelectedItem().toString();
            return "error";
        }

        /**
         * Converts the second edit to kelvin by the position of secondUnitSpinner: 0 adds 273.15,
         * 1 keeps the value, and 2 converts from Fahrenheit. For example, 212 at position 2 gives
         * (212 − 32) × 5/9 + 273.15 = 373.15. Any other position returns 0. For positions 0 to 2
         * this undoes kelvinToUnit.
         */
        public final double secondToKelvin() {
            double value = secondParamEdit.getValue();
            switch (secondUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    return value + 273.15;
                case 1:
                    return value;
                case 2:
                    return (value - 32) * (5.0 / 9) + 273.15;
                default:
                    return 0;
            }
        }

        /**
         * Builds the input area and the 22 result rows, creates the BoundaryConstants instance,
         * seeds pressure and temperature from the edits, and runs one recalculate so the table is
         * filled before any input.
         */
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // init GUI----------------------------------------------------------
            setContentView(R.layout.lf_if97);
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
            }

            DecimalFormatSymbols otherSymbols = UiHelper.useDotSeparator
                    ? new DecimalFormatSymbols(Locale.ENGLISH)
                    : new DecimalFormatSymbols(Locale.getDefault());
            // Prints up to ten fractional digits and drops trailing zeros, so 2.50 shows as 2.5;
            // the separator follows English symbols or the device locale depending on
            // UiHelper.useDotSeparator.
            formatter = new DecimalFormat("0.##########", otherSymbols);

            // Kept in a field for onEditorAction, which hides the keyboard after Done or Enter.
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            String title = getIntent().getStringExtra("itemName");
            setTitle(title);

            pressureLabel = getString(R.string.if_p);
            temperatureLabel = getString(R.string.if_t);
            enthalpyLabel = getString(R.string.if_h);
            entropyLabel = getString(R.string.if_s);

            // Positions 0 to 3 of this list select the branches of recalculate and index the label
            // and unit arrays in onItemSelected, so those orders must stay aligned.
            String[] inputParsArray = {pressureLabel + " , " + temperatureLabel,
                    pressureLabel + " , " + enthalpyLabel, pressureLabel + " , " + entropyLabel, enthalpyLabel + " , " + entropyLabel};

            // filling factors tables

            firstUnits = new String[][]{getResources().getStringArray(R.array.ifa_pr_items),
                    getResources().getStringArray(R.array.ifa_pr_vals)};
            // thirdUnits and the other local tables are kept only through the references stored in
            // resultRows, where the display code reads their factor rows.
            String[][] thirdUnits = {getResources().getStringArray(R.array.ifa_ic_items),
                    getResources().getStringArray(R.array.ifa_ic_vals)};
            secondUnits = new String[][]{getResources().getStringArray(R.array.ifa_tm_items),
                    getResources().getStringArray(R.array.ifa_tm_vals)};
            String[][] thirdFactors = {getResources().getStringArray(R.array.ifa_v_items),
                    getResources().getStringArray(R.array.ifa_v_vals)};
            String[][] fourthFactors = {getResources().getStringArray(R.array.ifa_rho_items),
                    getResources().getStringArray(R.array.ifa_rho_vals)};
            secondFactors = new String[][]{getResources().getStringArray(R.array.ifa_et_items),
                    getResources().getStringArray(R.array.ifa_et_vals)};
            firstFactors = new String[][]{getResources().getStringArray(R.array.ifa_e_items),
                    getResources().getStringArray(R.array.ifa_e_vals)};
            String[][] fifthFactors = {getResources().getStringArray(R.array.ifa_kp_items),
                    getResources().getStringArray(R.array.ifa_kp_vals)};
            String[][] kinFactors = {getResources().getStringArray(R.array.ifa_nu_items),
                    getResources().getStringArray(R.array.ifa_nu_vals)};
            String[][] dynFactors = {getResources().getStringArray(R.array.ifa_vi_items),
                    getResources().getStringArray(R.array.ifa_vi_vals)};
            String[][] speedFactors = {getResources().getStringArray(R.array.ifa_w_items),
                    getResources().getStringArray(R.array.ifa_w_vals)};
            String[][] steamFactors = {getResources().getStringArray(R.array.ifa_td_items),
                    getResources().getStringArray(R.array.ifa_td_vals)};
            String[][] avFactors = {getResources().getStringArray(R.array.ifa_av_items),
                    getResources().getStringArray(R.array.ifa_av_vals)};
            String[][] noFactors = {getResources().getStringArray(R.array.ifa_no_items),
                    getResources().getStringArray(R.array.ifa_no_vals)};

            // each row: index, value view, unit spinner, units table, default unit, value

            resultRows = new Object[][]{
                    {0, null, null, firstUnits, 2, 0.},
                    {1, null, null, secondUnits, 1, 0.},
                    {2, null, null, thirdFactors, 1, 0.},
                    {3, null, null, fourthFactors, 1, 0.},
                    {4, null, null, secondFactors, 2, 0.},
                    {5, null, null, firstFactors, 2, 0.},
                    {6, null, null, firstFactors, 2, 0.},
                    {7, null, null, firstFactors, 2, 0.},
                    {8, null, null, secondFactors, 2, 0.},
                    {9, null, null, secondFactors, 2, 0.},
                    {10, null, null, thirdUnits, 0, 0.},
                    {11, null, null, fifthFactors, 1, 0.},
                    {12, null, null, steamFactors, 0, 0.},
                    {13, null, null, kinFactors, 0, 0.},
                    {14, null, null, dynFactors, 0, 0.},
                    {15, null, null, speedFactors, 0, 0.},
                    {16, null, null, avFactors, 0, 0.},
                    {17, null, null, noFactors, 0, 0.},
                    {18, null, null, noFactors, 0, 0.},
                    {19, null, null, noFactors, 0, 0.},
                    {20, null, null, firstUnits, 2, 0.},
                    {21, null, null, secondUnits, 1, 0.},
            };

            resultTable = (TableLayout) findViewById(R.id.if_ltTable);

            inputParamSpinner = UiHelper.findSpinner(this, R.id.if_spInputPars, 0, true, inputParsArray);
            // The tag stores the last position handled. onItemSelected ignores a callback whose
            // position equals the tag, so re-selecting the current choice does nothing.
            inputParamSpinner.setTag(0);
            firstParamLabel = (TextView) findViewById(R.id.if_tvFirstPar);
            secondParamLabel = (TextView) findViewById(R.id.if_tvSecondPar);
            firstParamEdit = UiHelper.findEditDouble(this, R.id.if_edFirstPar, true, 1.0, 0.0, 2);
            secondParamEdit = UiHelper.findEditDouble(this, R.id.if_edSecondPar, true, 90.0, 0.0, 2);
            firstUnitSpinner = UiHelper.findSpinner(this, R.id.if_spFirstPar, 2, true, firstUnits[0]);
            // The tag has to equal the spinner's starting position: onItemSelected compares the
            // two, and a mismatch would treat the first callback as a change.
            firstUnitSpinner.setTag(2);

            secondUnitSpinner = UiHelper.findSpinner(this, R.id.if_spSecondPar, 0, true, secondUnits[0]);
            secondUnitSpinner.setTag(0);

            // For each result row, adds a full-width name line and then a TableRow. Zero widths
            // with weights 0.15, 0.45 and 0.4 split that row among the symbol, the value and the
            // unit spinner.
            for (int i = 0; i < resultRows.length; i++) {
                // new element
                TextView tv = new TextView(this);
                tv.setMaxLines(1);
                tv.setPadding(UiHelper.smallPadding, UiHelper.rowPadding, 0, 0);
                // ifa_item_names and ifa_item_symb are indexed by row number, so both arrays need
                // at least as many entries as resultRows has rows.
                tv.setText(getResources().getStringArray(R.array.ifa_item_names)[i]);
                resultTable.addView(tv);
                // next TableRow
                TableRow trData = new TableRow(this);
                tv = new TextView(this);
                tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                tv.setTextSize(18);
                tv.setGravity(Gravity.START);
                tv.setText(getResources().getStringArray(R.array.ifa_item_symb)[i]);
                // Width 0 with a weight lets TableRow share the space by the weights alone, so the
                // columns line up whatever the text length.
                TableRow.LayoutParams param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);
                param.leftMargin = UiHelper.smallPadding;
                trData.addView(tv, param);
                // next cell - value
                resultRows[i][1] = new TextView(this);
                ((TextView) resultRows[i][1]).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                ((TextView) resultRows[i][1]).setMaxLines(1);
                // The value TextView is kept in column 1 so that recalculate and onItemSelected
                // can rewrite its text later.
                param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.45f);
                trData.addView(((TextView) resultRows[i][1]), param);
                // next cell - units : spinner
                resultRows[i][2] = new Spinner(this);
                // The spinner is filled with the captions from row 0 of the row's table. Its id is
                // set to the row index and its tag to the default unit: onItemSelected finds the
                // row by that id and skips repeat callbacks by that tag.
                UiHelper.fillSpinner(this, ((Spinner) resultRows[i][2]), ((Integer) resultRows[i][4]),
                        ((String[][]) resultRows[i][3])[0]);
                ((Spinner) resultRows[i][2]).setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                ((Spinner) resultRows[i][2]).setOnItemSelectedListener(this);
                ((Spinner) resultRows[i][2]).setId(i);
                ((Spinner) resultRows[i][2]).setTag(resultRows[i][4]);
                param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f);
                trData.addView(((Spinner) resultRows[i][2]), param);
                // add TableRow
                resultTable.addView(trData);
            }

            // end  init GUI-----------------------------------------------------
            UnitSystem units = UnitSystem.STANDARD;
            // Every property call in recalculate goes through this single instance with
            // UnitSystem.STANDARD.
            BoundaryConstants constants = new BoundaryConstants();
            constants.unitSystem = units;
            properties = constants;

            // Seeds the state before the first recalculate. Adding 273.15 matches position 0 of
            // secondToKelvin, the position secondUnitSpinner is tagged with above.
            pressure = readFirstFromTable();
            temperature = 273.15 + secondParamEdit.getValueDef();

            // Fills every result row before the user edits anything.
            recalculate();
        }

        /**
         * Handles Up, help and share; every other item goes to the base class.
         */
        @Override
        public final boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                getOnBackPressedDispatcher().onBackPressed();
                return true;
            } else if (id == R.id.action_help) {
                // The help address is UiHelper.docsUrl followed by the if_url string resource.
                String urlString = UiHelper.docsUrl.concat(getString(R.string.if_url));
                UiHelper.openUrl(this, urlString);
                return true;
            } else if (id == R.id.action_share) {
                // Builds an HTML report through HtmlReport's static methods in this order: begin
                // document, begin table, rows, end table, footer. Only then is HtmlReport.html
                // read. The values come from the on-screen texts through textOf, so the report
                // shows what is displayed, in each spinner's current unit, and does not recompute
                // anything.
                HtmlReport.beginDocument(getTitle().toString());
                HtmlReport.beginTable();
                // The '#|' and '&nbsp&nbsp' prefixes and the '|' suffixes travel to HtmlReport
                // along with the cell text; HtmlReport decides how they are used.
                HtmlReport.appendSpannedRow(3, "#|".concat(getString(R.string.if_inp_values)).concat("|#800000"));
                HtmlReport.appendRow("&nbsp&nbsp".concat(textOf(firstParamLabel)).concat("|#000080"),
                        "#|".concat(firstParamEdit.getString()),
                        "&nbsp&nbsp".concat(textOf(firstUnitSpinner)));
                HtmlReport.appendRow("&nbsp&nbsp".concat(textOf(secondParamLabel)).concat("|#000080"),
                        "#|".concat(secondParamEdit.getString()),
                        "&nbsp&nbsp".concat(textOf(secondUnitSpinner)));
                HtmlReport.appendSpannedRow(3, "#|".concat(getString(R.string.if_result)).concat("|#800000"));

                // One spanned caption row and one symbol, value and unit row for each result, in
                // the same order as the on-screen table.
                for (int i = 0; i < resultRows.length; i++) {
                    HtmlReport.appendSpannedRow(3, "&nbsp&nbsp"
                            .concat(getResources().getStringArray(R.array.ifa_item_names)[i])
                            .concat(" : ").concat("|#000080"));
                    HtmlReport.appendRow("&nbsp&nbsp".concat(getResources().getStringArray(R.array.ifa_item_symb)[i]),
                            "&nbsp&nbsp".concat(textOf(((View)resultRows[i][1]))),
                            "&nbsp&nbsp".concat(textOf(((View)resultRows[i][2]))));
                }
                HtmlReport.endTable();
                HtmlReport.appendFooter(this);
                // The finished markup goes to ActWebView as the html extra.
                Intent intent = new Intent(this, ActWebView.class);
                intent.putExtra("html", HtmlReport.html.toString());
                startActivity(intent);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Undoes secondToKelvin for unit positions 0 to 2. For example, 373.15 K gives 100 at 0,
         * 373.15 at 1 and 100 × 1.8 + 32 = 212 at 2. Any other position returns 0, so an
         * unexpected spinner position shows 0 and does not throw.
         */
        public static double kelvinToUnit(int unit, double t) {
            switch (unit) {
                case 0:
                    return t - 273.15;
                case 1:
                    return t;
                case 2:
                    return (t - 273.15) * 1.8 + 32;
            }
            return 0;
        }

        /**
         * Reads the two edits by the pair position, computes all 22 rows into column 5 in base
         * units, then redraws every row in its selected unit. Each property call has its own try,
         * so one failing call leaves 0 in its row (−1 for row 19) while the other rows still
         * compute. A pair position outside 0 to 3 runs no branch and only redraws the stored
         * values.
         */
        public final void recalculate() {

            // Positions follow inputParsArray in onCreate. In each branch the entered values are
            // copied straight into their rows and not recomputed. At the end, pressure,
            // temperature, density and specificVolume are refreshed from rows 0, 1, 4 and 5, so
            // onItemSelected finds the same rows whichever pair was used.
            switch (inputParamSpinner.getSelectedItemPosition()) {
                case 0:
                    pressure = readFirstFromTable();
                    temperature = secondToKelvin();
                    resultRows[0][5] = pressure;
                    resultRows[1][5] = temperature;
                    // Rows 2 to 18 come from the PT calls in row order; each one falls back to 0
                    // on its own.
                    try {
                        resultRows[2][5] = properties.specificVolumePT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[2][5] = 0.;
                    }
                    try {
                        resultRows[3][5] = properties.densityPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[3][5] = 0.;
                    }
                    try {
                        resultRows[4][5] = properties.entropyPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[4][5] = 0.;
                    }
                    try {
                        resultRows[5][5] = properties.enthalpyPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[5][5] = 0.;
                    }
                    try {
                        resultRows[6][5] = properties.internalEnergyPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[6][5] = 0.;
                    }
                    try {
                        resultRows[7][5] = properties.freeEnergyPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[7][5] = 0.;
                    }
                    try {
                        resultRows[8][5] = properties.isobaricHeatCapacityPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[8][5] = 0.;
                    }
                    try {
                        resultRows[9][5] = properties.isochoricHeatCapacityPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[9][5] = 0.;
                    }
                    try {
                        resultRows[10][5] = properties.isothermalCompressibilityPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[10][5] = 0.;
                    }
                    try {
                        resultRows[11][5] = properties.kappaPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[11][5] = 0.;
                    }
                    try {
                        resultRows[12][5] = properties.thermalDiffusivityPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[12][5] = 0.;
                    }
                    try {
                        resultRows[13][5] = properties.kinematicViscosityPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[13][5] = 0.;
                    }
                    try {
                        resultRows[14][5] = properties.dynamicViscosityPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[14][5] = 0.;
                    }
                    try {
                        resultRows[15][5] = properties.soundSpeedPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[15][5] = 0.;
                    }
                    try {
                        resultRows[16][5] = properties.thermalConductivityPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[16][5] = 0.;
                    }
                    try {
                        resultRows[17][5] = properties.compressibilityFactorPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[17][5] = 0.;
                    }
                    try {
                        resultRows[18][5] = properties.prandtlNumberPT(pressure, temperature);
                    } catch (Exception e) {
                        resultRows[18][5] = 0.;
                    }
                    // Under this pair row 19 is set to −1 directly with no call; the other
                    // branches store the same −1 when their row 19 call fails.
                    resultRows[19][5] = -1.;
                    try {
                        // Row 20 uses the entered temperature and row 21 the pressure in row 0.
                        // Row 21 is drawn through kelvinToUnit like row 1, so it is kept in
                        // kelvin.
                        resultRows[20][5] = properties.saturationPressure(temperature);
                    } catch (Exception e) {
                        resultRows[20][5] = 0.;
                    }
                    try {
                        resultRows[21][5] = properties.saturationTemperature((Double) resultRows[0][5]);
                    } catch (Exception e) {
                        resultRows[21][5] = 0.;
                    }
                    // Reads back rows 4 and 5 so the four state fields hold the same rows in every
                    // branch. If one of those calls failed, its field becomes 0 too.
                    density = (Double) resultRows[4][5];
                    specificVolume = (Double) resultRows[5][5];
                    break;
                case 1:
                    pressure = readFirstFromTable();
                    // readSecondSpecific divides by the firstFactors factor at the second
                    // spinner's position. That is the table row 5 is drawn with, and the entered
                    // value is stored unchanged into row 5 below.
                    specificVolume = readSecondSpecific();
                    resultRows[0][5] = pressure;
                    try {
                        resultRows[1][5] = properties.temperaturePH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[1][5] = 0.;
                    }
                    try {
                        resultRows[2][5] = properties.specificVolumePH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[2][5] = 0.;
                    }
                    try {
                        resultRows[3][5] = properties.densityPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[3][5] = 0.;
                    }
                    try {
                        resultRows[4][5] = properties.entropyPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[4][5] = 0.;
                    }
                    resultRows[5][5] = specificVolume;
                    try {
                        resultRows[6][5] = properties.internalEnergyPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[6][5] = 0.;
                    }
                    // This pair has no call for row 7, so the row is cleared to 0 and does not
                    // keep an earlier result.
                    resultRows[7][5] = 0.;
                    try {
                        resultRows[8][5] = properties.isobaricHeatCapacityPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[8][5] = 0.;
                    }
                    try {
                        resultRows[9][5] = properties.isochoricHeatCapacityPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[9][5] = 0.;
                    }
                    try {
                        resultRows[10][5] = properties.isothermalCompressibilityPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[10][5] = 0.;
                    }
                    try {
                        resultRows[11][5] = properties.kappaPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[11][5] = 0.;
                    }
                    try {
                        resultRows[12][5] = properties.thermalDiffusivityPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[12][5] = 0.;
                    }
                    try {
                        resultRows[13][5] = properties.kinematicViscosityPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[13][5] = 0.;
                    }
                    try {
                        resultRows[14][5] = properties.dynamicViscosityPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[14][5] = 0.;
                    }
                    try {
                        resultRows[15][5] = properties.soundSpeedPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[15][5] = 0.;
                    }
                    try {
                        resultRows[16][5] = properties.thermalConductivityPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[16][5] = 0.;
                    }
                    try {
                        resultRows[17][5] = properties.compressibilityFactorPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[17][5] = 0.;
                    }
                    try {
                        resultRows[18][5] = properties.prandtlNumberPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[18][5] = 0.;
                    }
                    // A failing row 19 call stores −1, not 0.
                    try {
                        resultRows[19][5] = properties.vaporFractionPH(pressure, specificVolume);
                    } catch (Exception e) {
                        resultRows[19][5] = -1.;
                    }
                    try {
                        // Rows 20 and 21 depend on rows 1 and 0 from this same call, so a failure
                        // there passes a 0 into these calls.
                        resultRows[20][5] = properties.saturationPressure((Double) resultRows[1][5]);
                    } catch (Exception e) {
                        resultRows[20][5] = 0.;
                    }
                    try {
                        resultRows[21][5] = properties.saturationTemperature((Double) resultRows[0][5]);
                    } catch (Exception e) {
                        resultRows[21][5] = 0.;
                    }
                    // Temperature is not an input under this pair, so it is taken from row 1. If
                    // temperaturePH failed, it becomes 0.
                    temperature = (Double) resultRows[1][5];
                    density = (Double) resultRows[4][5];
                    break;
                case 2:
                    pressure = readFirstFromTable();
                    // The second input is divided by the secondFactors factor, the table of row 4,
                    // where the value is copied below. Under pairs 2 and 3 it is kept in density.
                    density = secondParamEdit.getValueOr(1, true) / Double.parseDouble(secondFactors[1][secondUnitSpinner.getSelectedItemPosition()]);
                    resultRows[0][5] = pressure;
                    try {
                        resultRows[1][5] = properties.temperaturePS(pressure, density);
                    } catch (Exception e) {
                        resultRows[1][5] = 0.;
                    }
                    try {
                        resultRows[2][5] = properties.specificVolumePS(pressure, density);
                    } catch (Exception e) {
                        resultRows[2][5] = 0.;
                    }
                    try {
                        resultRows[3][5] = properties.densityPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[3][5] = 0.;
                    }
                    resultRows[4][5] = density;
                    try {
                        resultRows[5][5] = properties.enthalpyPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[5][5] = 0.;
                    }
                    try {
                        resultRows[6][5] = properties.internalEnergyPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[6][5] = 0.;
                    }
                    resultRows[7][5] = 0.;
                    try {
                        resultRows[8][5] = properties.isobaricHeatCapacityPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[8][5] = 0.;
                    }
                    try {
                        resultRows[9][5] = properties.isochoricHeatCapacityPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[9][5] = 0.;
                    }
                    try {
                        resultRows[10][5] = properties.isothermalCompressibilityPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[10][5] = 0.;
                    }
                    try {
                        resultRows[11][5] = properties.kappaPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[11][5] = 0.;
                    }
                    try {
                        resultRows[12][5] = properties.thermalDiffusivityPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[12][5] = 0.;
                    }
                    try {
                        resultRows[13][5] = properties.kinematicViscosityPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[13][5] = 0.;
                    }
                    try {
                        resultRows[14][5] = properties.dynamicViscosityPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[14][5] = 0.;
                    }
                    try {
                        resultRows[15][5] = properties.soundSpeedPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[15][5] = 0.;
                    }
                    try {
                        resultRows[16][5] = properties.thermalConductivityPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[16][5] = 0.;
                    }
                    try {
                        resultRows[17][5] = properties.compressibilityFactorPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[17][5] = 0.;
                    }
                    try {
                        resultRows[18][5] = properties.prandtlNumberPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[18][5] = 0.;
                    }
                    try {
                        resultRows[19][5] = properties.vaporFractionPS(pressure, density);
                    } catch (Exception e) {
                        resultRows[19][5] = -1.;
                    }
                    try {
                        resultRows[20][5] = properties.saturationPressure((Double) resultRows[1][5]);
                    } catch (Exception e) {
                        resultRows[20][5] = 0.;
                    }
                    try {
                        resultRows[21][5] = properties.saturationTemperature((Double) resultRows[0][5]);
                    } catch (Exception e) {
                        resultRows[21][5] = 0.;
                    }
                    // Both state values that are not inputs under this pair are read from the rows
                    // just computed.
                    temperature = (Double) resultRows[1][5];
                    specificVolume = (Double) resultRows[5][5];
                    break;
                case 3:
                    // Under this pair neither input is a pressure. The first edit is scaled by
                    // firstFactors into specificVolume and the second by secondFactors into
                    // density, and the HS calls take them in that order.
                    specificVolume = readFirstSpecific();
                    density = secondParamEdit.getValueOr(1, true) / Double.parseDouble(secondFactors[1][secondUnitSpinner.getSelectedItemPosition()]);
                    try {
                        resultRows[0][5] = properties.pressureHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[0][5] = 0.;
                    }
                    try {
                        resultRows[1][5] = properties.temperatureHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[1][5] = 0.;
                    }
                    try {
                        resultRows[2][5] = properties.specificVolumeHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[2][5] = 0.;
                    }
                    try {
                        resultRows[3][5] = properties.densityHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[3][5] = 0.;
                    }
                    resultRows[4][5] = density;
                    resultRows[5][5] = specificVolume;
                    try {
                        resultRows[6][5] = properties.internalEnergyHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[6][5] = 0.;
                    }
                    resultRows[7][5] = 0.;
                    try {
                        resultRows[8][5] = properties.isobaricHeatCapacityHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[8][5] = 0.;
                    }
                    try {
                        resultRows[9][5] = properties.isochoricHeatCapacityHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[9][5] = 0.;
                    }
                    try {
                        resultRows[10][5] = properties.isothermalCompressibilityHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[10][5] = 0.;
                    }
                    try {
                        resultRows[11][5] = properties.kappaHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[11][5] = 0.;
                    }
                    try {
                        resultRows[12][5] = properties.thermalDiffusivityHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[12][5] = 0.;
                    }
                    try {
                        resultRows[13][5] = properties.kinematicViscosityHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[13][5] = 0.;
                    }
                    try {
                        resultRows[14][5] = properties.dynamicViscosityHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[14][5] = 0.;
                    }
                    try {
                        resultRows[15][5] = properties.soundSpeedHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[15][5] = 0.;
                    }
                    try {
                        resultRows[16][5] = properties.thermalConductivityHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[16][5] = 0.;
                    }
                    try {
                        resultRows[17][5] = properties.compressibilityFactorHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[17][5] = 0.;
                    }
                    try {
                        resultRows[18][5] = properties.prandtlNumberHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[18][5] = 0.;
                    }
                    try {
                        resultRows[19][5] = properties.vaporFractionHS(specificVolume, density);
                    } catch (Exception e) {
                        resultRows[19][5] = -1.;
                    }
                    try {
                        resultRows[20][5] = properties.saturationPressure((Double) resultRows[1][5]);
                    } catch (Exception e) {
                        resultRows[20][5] = 0.;
                    }
                    try {
                        resultRows[21][5] = properties.saturationTemperature((Double) resultRows[0][5]);
                    } catch (Exception e) {
                        resultRows[21][5] = 0.;
                    }
                    // Pressure and temperature are only outputs here, read back from rows 0 and 1.
                    pressure = (Double) resultRows[0][5];
                    temperature = (Double) resultRows[1][5];
                    break;
            }

            // we've got result, show it following spinner position
            for (int i = 0; i < resultRows.length; i++) {
                double res;
                // Every row is redrawn in the unit its own spinner shows. For example, a base
                // value 0.5 with the factor string "1000" at that position displays 500.
                int spinnerPosition = ((Spinner) resultRows[i][2]).getSelectedItemPosition();
                // Rows 1 and 21 hold kelvin and go through kelvinToUnit, because Celsius and
                // Fahrenheit need an offset that a single multiplying factor cannot give.
                if (i == 1 || i == 21) {
                    res = kelvinToUnit(spinnerPosition, (Double) resultRows[i][5]);
                } else {
                    // The factor string is parsed again on every redraw; an entry that is not a
                    // number would throw NumberFormatException here.
                    res = (Double) resultRows[i][5] *
                            Double.parseDouble(((String[][]) resultRows[i][3])[1]
                                    [spinnerPosition]);

                }
                ((TextView) resultRows[i][1]).setText(formatter.format(res));
            }
        }

        /**
         * Base value of the second edit, using the firstFactors factor at the second spinner's
         * position. It is used under pair 1, whose second spinner lists firstFactors captions.
         */
        public final double readSecondSpecific() {
            return secondParamEdit.getValueOr(1, true) / Double.parseDouble(firstFactors[1][secondUnitSpinner.getSelectedItemPosition()]);
        }

        /**
         * Base value of the first edit, using firstFactors. It is used under pair 3, whose first
         * spinner lists firstFactors captions.
         */
        public final double readFirstSpecific() {
            return firstParamEdit.getValueOr(1, true) / Double.parseDouble(firstFactors[1][firstUnitSpinner.getSelectedItemPosition()]);
        }

        /**
         * Base value of the first edit, using the firstUnits factor. It is used for pairs 0 to 2,
         * whose first spinner lists firstUnits captions, and once in onCreate.
         */
        public final double readFirstFromTable() {
            return firstParamEdit.getValueOr(1, true) / Double.parseDouble(firstUnits[1][firstUnitSpinner.getSelectedItemPosition()]);
        }

        /**
         * Handles every spinner on the screen and tells them apart by view id: the pair spinner,
         * the two input unit spinners, and the 22 result spinners whose ids are their row indexes.
         * A spinner with no tag, or a callback for the position already in its tag, is ignored.
         * The tag is updated only after the change is handled.
         */
        @Override
        public final void onItemSelected(AdapterView adapter, View v, int position, long id) {

            // Indexed by pair position; these give the captions for the first and second edit
            // labels under each pair.
            String[] inputParsArray = {pressureLabel, pressureLabel, pressureLabel, enthalpyLabel};
            String[] labelt = {temperatureLabel, enthalpyLabel, entropyLabel, entropyLabel};
            // first four: units of the first input, last four: units of the second input
            String[][] listOfStrings = {
                    firstUnits[0],
                    firstUnits[0],
                    firstUnits[0],
                    firstFactors[0],
                    secondUnits[0],
                    firstFactors[0],
                    secondFactors[0],
                    secondFactors[0],
            };

            int tag = (adapter.getTag() == null) ? -1 : (int) adapter.getTag();
            if (tag != position && tag != -1) {
                int N = adapter.getId();

                // A new pair refills both unit spinners, writes the stored state into the edits in
                // the new spinners' units, then recalculates from those edits, so the same state
                // is entered again in the new pair's terms.
                if (N == R.id.if_spInputPars) {
                    firstParamLabel.setText(inputParsArray[position]);
                    secondParamLabel.setText(labelt[position]);
                    // fillSpinner gets position 2 for the first spinner and 0 or 2 for the second.
                    // The conversions below read the actual positions back from the spinners and
                    // do not assume them.
                    UiHelper.fillSpinner(this, firstUnitSpinner, 2, listOfStrings[position]);
                    UiHelper.fillSpinner(this, secondUnitSpinner, position == 0 ? 0 : 2, listOfStrings[position + 4]);
                    // Each stored base value is multiplied by the factor at the spinner's
                    // position, the reverse of the read methods; temperature goes through
                    // kelvinToUnit instead.
                    switch (position) {
                        case 0:
                            firstParamEdit.setValue(pressure * Double.parseDouble(firstUnits[1][firstUnitSpinner.getSelectedItemPosition()]));
                            secondParamEdit.setValue(kelvinToUnit(secondUnitSpinner.getSelectedItemPosition(), temperature));
                            break;
                        case 1:
                            firstParamEdit.setValue(pressure * Double.parseDouble(firstUnits[1][firstUnitSpinner.getSelectedItemPosition()]));
                            secondParamEdit.setValue(specificVolume * Double.parseDouble(firstFactors[1][secondUnitSpinner.getSelectedItemPosition()]));
                            break;
                        case 2:
                            firstParamEdit.setValue(pressure * Double.parseDouble(firstUnits[1][firstUnitSpinner.getSelectedItemPosition()]));
                            secondParamEdit.setValue(density * Double.parseDouble(secondFactors[1][secondUnitSpinner.getSelectedItemPosition()]));
                            break;
                        case 3:
                            firstParamEdit.setValue(specificVolume * Double.parseDouble(firstFactors[1][firstUnitSpinner.getSelectedItemPosition()]));
                            secondParamEdit.setValue(density * Double.parseDouble(secondFactors[1][secondUnitSpinner.getSelectedItemPosition()]));
                            break;
                    }
                    recalculate();
                } else if (N == R.id.if_spFirstPar) {
                    // Pair 3 keeps its first value in specificVolume and uses firstFactors; the
                    // other pairs keep pressure and use firstUnits.
                    if (inputParamSpinner.getSelectedItemPosition() == 3) {
                        firstParamEdit.setValue(specificVolume * Double.parseDouble(firstFactors[1][position]));
                    } else {
                        firstParamEdit.setValue(pressure * Double.parseDouble(firstUnits[1][position]));
                    }
                } else if (N == R.id.if_spSecondPar) {
                    // Rescales the second edit with the table that pair's second spinner lists:
                    // kelvinToUnit for pair 0, firstFactors for pair 1, and secondFactors for
                    // pairs 2 and 3.
                    switch (inputParamSpinner.getSelectedItemPosition()) {
                        case 0:
                            secondParamEdit.setValue(kelvinToUnit(position, temperature));
                            break;
                        case 1:
                            secondParamEdit.setValue(specificVolume * Double.parseDouble(firstFactors[1][position]));
                            break;
                        case 2:
                        case 3:
                            secondParamEdit.setValue(density * Double.parseDouble(secondFactors[1][position]));
                            break;
                    }
                } else {
                    // A result spinner. Its id is the row index, and only that row's text is
                    // redrawn from column 5 with the same rule as the loop in recalculate.
                    int resID = adapter.getId();
                    // The range check stops any other id from indexing resultRows.
                    if (resID >= 0 && resID < resultRows.length) {
                        double res;
                        if (resID == 1 || resID == 21) {
                            res = kelvinToUnit(position, (Double) resultRows[resID][5]);
                        } else {
                            res = (Double) resultRows[resID][5] *
                                    Double.parseDouble(((String[][]) resultRows[resID][3])[1]
                                            [position]);
                        }
                        ((TextView) resultRows[resID][1]).setText(formatter.format(res));
                    }
                }
                // Recording the handled position here makes the next callback for the same
                // position do nothing.
                adapter.setTag(position);
            }
        }

        /**
         * No action: the values stay as last shown when a spinner loses its selection.
         */
        @Override
        public final void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Recalculates on the Done action or an Enter key, hiding the soft keyboard first. Any
         * other action returns false, so the event is left unhandled.
         */
        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // The null check matters because IME actions can arrive without a KeyEvent.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // hide the keyboard
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                recalculate();
                handled = true;
            }
            return handled;
        }
    }
}
