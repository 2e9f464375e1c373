/*
 * Converts between a temperature and the reading of a resistance thermometer (ohms) or a
 * thermocouple (millivolts) for a sensor picked from a list. The outer activity builds that list
 * from string-array resources. It passes the picked row's name and numeric id to the nested
 * activity, which splits the id into a sensor kind and a table index. The nested activity turns a
 * Celsius temperature into a value with forward formulas from the coefficient tables, and turns a
 * value back into a temperature with inverse formulas. Both directions apply an optional
 * line-resistance or cold-junction correction that is kept in activity preferences. Temperatures
 * stay in Celsius internally and are converted only at the fields when Fahrenheit display is on,
 * and the share menu renders a stepped temperature table as HTML.
 */
package com.common.kip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.axsoft.kip.R;

import app.calc.BaseActivity;
import app.calc.HtmlReport;
import app.calc.Interpolator;
import app.calc.UiHelper;

/**
 * Shows the sensor list; each clickable row opens ActTempSensorsView with the row's text as
 * "itemName" and its tag as "itemId".
 */
public class ActTempSensors extends app.calc.BaseActivity implements View.OnClickListener {

    // Строки таблицы
    // 0 - Строка раздела
    // 1 - Поле заголовка
    // 2 - Родительское поле для идентификации в суб-актививте
    //
    // kind * 100 + sensor

    public TableLayout tableLayout;

    /**
     * Handles a tap on a sensor row. Only rows with a non-empty title get this listener, so the
     * tag taken from the third array entry is always set. It must parse as an int, otherwise
     * parseInt throws. The row is marked selected only while the call runs.
     */
    @Override
    public void onClick(View v) {
        v.setSelected(true);
        TableRow row = (TableRow)v;
        // The label TextView is the only child that onCreate adds to a row, so index 0 is always
        // that label.
        TextView textView = (TextView) (row.getChildAt(0));
        String itemName = textView.getText().toString();
        Intent intent = new Intent(this, ActTempSensorsView.class);
        intent.putExtra("itemName", itemName);
        // The tag encodes kind * 100 + index; for example, tag "208" reaches the detail screen as
        // 208 and is split there into kind 2, index 8.
        intent.putExtra("itemId", Integer.parseInt(v.getTag().toString()));
        startActivity(intent);
        v.setSelected(false);
        }

    /**
     * Builds the list screen; the title comes from the "itemName" extra of the launching intent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lf_table);

        setupBanner( findViewById(R.id.tbl_adContainerView) );

        ActionBar a = getSupportActionBar();
        if (a != null) {
            a.setDisplayHomeAsUpEnabled(true);
            a.setHomeButtonEnabled(true);
        }

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("itemName"));

        tableLayout = findViewById(R.id.ltMain);

        // The count 46 must match the number of tsa_sn_N arrays. getIdentifier returns 0 for a
        // missing name, and getStringArray then throws Resources.NotFoundException. Each array
        // needs at least three entries: title, caption and tag.
        for (int sn = 0; sn < 46; sn++) {
            String[] stringArray = getResources().getStringArray(getResources().getIdentifier("tsa_sn_" + sn, "array", getPackageName()));
            String title = stringArray[0];
            String caption = stringArray[1];
            String tag = stringArray[2];
            TableRow row = new TableRow(this);
            TextView label = new TextView(this);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // An empty title marks a section header: it shows the caption centred on the header
            // colour and gets no tag and no click listener.
            if (title.isEmpty()) {
                label.setText(caption);
                label.setGravity(Gravity.CENTER_HORIZONTAL);
                label.setPadding(0, UiHelper.smallPadding, 0, UiHelper.smallPadding);
                label.setTextColor(Color.WHITE);
                row.setBackgroundColor(getResources().getColor(R.color.colorRowCaptionBkgr));
                }
            else {
                label.setText(title);
                label.setPadding(UiHelper.indent, UiHelper.rowPadding, 0, UiHelper.rowPadding);
                row.setBackgroundResource(R.drawable.my_row_selector);
                row.setTag(tag);
                row.setOnClickListener(this);
                }
            row.addView(label);
            tableLayout.addView(row);
            }
        }

    /**
     * The Up arrow is routed to the back dispatcher, so it behaves like the system Back button.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
            }
        return super.onOptionsItemSelected(item);
        }

    /**
     * Calculator for one sensor. onCreate fixes the kind, the index and the Celsius and value
     * limits. The temperature field drives updateFromTemp and computeValue, and the value field
     * drives the inverse branch of onEditorAction. correction() is subtracted from every forward
     * result and added before every inverse calculation, so both directions agree.
     */
    public static class ActTempSensorsView extends BaseActivity implements
            View.OnClickListener,
            TextView.OnEditorActionListener {

        /**
         * Per-activity preferences from getPreferences, holding the correction checkbox state and
         * amount under separate keys for each kind.
         */
        public SharedPreferences prefs;
        public InputMethodManager inputManager;
        /**
         * Enables correction(). Its state is saved at once in onClick, while the correction amount
         * is saved in onPause.
         */
        public CheckBox correctionCheck;
        /**
         * Holds the line resistance in ohms for kind 0, or the cold-junction temperature in
         * display units (°C or °F) for kind 2.
         */
        public EditDouble correctionEdit;
        public EditDouble temperatureEdit;
        public EditDouble valueEdit;
        public TextView valueLabel;
        public TextView tempLabel;
        public TextView sensorLabel;
        /**
         * 0 for resistance thermometers, 2 for thermocouples; no case in onCreate sets limits for
         * any other kind, so they stay zero.
         */
        public int sensorKind;
        /**
         * Row in rtRanges and rtInverseCoefs for kind 0, or in tcCoefs and tcInverseCoefs for kind
         * 2.
         */
        public int sensorIndex;
        /**
         * Limits of the sensor value in ohms or millivolts, taken from the first entries of the
         * inverse tables.
         */
        public double minValue;
        public double maxValue;
        /**
         * Limits in Celsius whatever the Fahrenheit setting; conversion happens only when fields
         * and labels are read or written.
         */
        public double minTemp;
        public double maxTemp;
        public String valueUnit;

        // tmin, tmax, R0, A, B, C
        public static final double[][] rtRanges = {
                {-200.0, 850.0, 10.0, 0.003969, -0.000000584100000, -0.00000000000433000}, // 1
                {-200.0, 850.0, 50.0, 0.003969, -0.000000584100000, -0.00000000000433000}, // 2
                {-200.0, 850.0, 100.0, 0.003969, -0.000000584100000, -0.00000000000433000},// 3
                {-200.0, 850.0, 500.0, 0.003969, -0.000000584100000, -0.00000000000433000},// 4
                {-200.0, 850.0, 1000.0, 0.003969, -0.000000584100000, -0.00000000000433000},// 5
                {-200.0, 850.0, 10.0, 0.0039083, -0.000000577500000, -0.00000000000418300},// 6
                {-200.0, 850.0, 50.0, 0.0039083, -0.000000577500000, -0.00000000000418300},// 7
                {-200.0, 850.0, 100.0, 0.0039083, -0.000000577500000, -0.00000000000418300},// 8
                {-200.0, 850.0, 500.0, 0.0039083, -0.000000577500000, -0.00000000000418300},// 9
                {-200.0, 850.0, 1000.0, 0.0039083, -0.000000577500000, -0.00000000000418300},// 10
                {-180.0, 200.0, 10.0, 0.00428, -0.000000620320, +0.00000000085154},// 11
                {-180.0, 200.0, 50.0, 0.00428, -0.000000620320, +0.00000000085154},// 12
                {-180.0, 200.0, 100.0, 0.00428, -0.000000620320, +0.00000000085154},// 13
                {-50.0, 200.0, 10.0, 0.00426, 0.0, 0.0}, // 14
                {-50.0, 200.0, 50.0, 0.00426, 0.0, 0.0}, // 15
                {-50.0, 200.0, 100.0, 0.00426, 0.0, 0.0}, // 16
                {-60.0, 180.0, 50.0, 0.0054963, +0.0000067556, +0.0000000092004}, // 17
                {-60.0, 180.0, 100.0, 0.0054963, +0.0000067556, +0.0000000092004},// 18
                {-200.0, 650.0, 10.0, 0.00396847, -0.00000058470, -0.00000000000422000},// 19
                {-200.0, 650.0, 46.0, 0.00396847, -0.00000058470, -0.00000000000422000},// 20
                {-200.0, 650.0, 100.0, 0.00396847, -0.00000058470, -0.00000000000422000},// 21
                {-50.0, 180.0, 53.0, 0.00426, 0.0, 0.0}, // 22
                {-50.0, 180.0, 100.0, 0.00426, 0.0, 0.0}, // 23
                {-60.0, 180.0, 500.0, 0.0054963, +0.0000067556, +0.0000000092004}, // 24
                {-60.0, 180.0, 1000.0, 0.0054963, +0.0000067556, +0.0000000092004}, // 25
                };

        // Rmin, Rmax, R0, A, B, коэффициенты обратной функции
        public static final double[][] rtInverseCoefs = {
                        {1.72444, 39.51638, 10, 0.003969, -0.0000005841, 251.903, 8.80035, -2.91506, 1.67611},
                        {8.6222, 197.58189, 50, 0.003969, -0.0000005841, 251.903, 8.80035, -2.91506, 1.67611},
                        {17.2444, 395.16378, 100, 0.003969, -0.0000005841, 251.903, 8.80035, -2.91506, 1.67611},
                        {86.222, 1975.8189, 500, 0.003969, -0.0000005841, 251.903, 8.80035, -2.91506, 1.67611},
                        {172.444, 3951.6378, 1000, 0.003969, -0.0000005841, 251.903, 8.80035, -2.91506, 1.67611},
                        {1.852008,39.048112,10,0.0039083,-0.0000005775,255.819,9.1455,-2.92363,1.7909},
                        {9.26004,195.24056,50,0.0039083,-0.0000005775,255.819,9.1455,-2.92363,1.7909},
                        {18.52008,390.48112,100,0.0039083,-0.0000005775,255.819,9.1455,-2.92363,1.7909},
                        {92.6004,1952.4056,500,0.0039083,-0.0000005775,255.819,9.1455,-2.92363,1.7909},
                        {185.2008,3904.8112,1000,0.0039083,-0.0000005775,255.819,9.1455,-2.92363,1.7909},
                        {2.05284, 18.56, 10, 0.00428, 0, 233.87, 7.937, -2.0062, -.3953}, // 11
                        {10.2642, 92.8, 50, 0.00428, 0, 233.87, 7.937, -2.0062, -.3953}, // 12
                        {20.5284, 185.6, 100, 0.00428, 0, 233.87, 7.937, -2.0062, -.3953}, // 13

                        {7.870, 18.52, 10, 0.00426, 0}, // 14
                        {39.350, 92.6, 50, 0.00426, 0}, // 15
                        {78.7, 185.2, 100, 0.00426, 0}, // 16

                        {34.7271,111.6031, 50, 0.0054963, 0.0000067556, 80.8593, 144.096, -25.502, 4.4876}, // 17
                        {69.4542,223.2063, 100, 0.0054963, 0.0000067556, 161.7186, 144.096, -25.502, 4.4876}, // 18

                        {1.72790,33.3247,10,0.00396847,-0.00000058470,251.903, 8.80035,-2.91506, 1.67611}, // 19
                        {7.9483,153.2936,46,0.00396847,-0.00000058470,251.903, 8.80035,-2.91506, 1.67611}, // 20
                        {17.2790,333.2470,100,0.00396847,-0.00000058470,251.903, 8.80035,-2.91506, 1.67611}, // 21

                        {41.711, 93.6404, 53, 0.00426, 0, 0}, // 22
                        {78.700, 176.680, 100, 0.00426, 0, 0}, // 23

                        {347.2711,1116.0314, 500, 0.0054963, 0.0000067556, 808.5930, 144.0960, -25.5020, 4.4876}, // 24
                        {694.5422,2232.0629, 1000, 0.0054963, 0.0000067556, 1617.186, 144.0960, -25.5020, 4.4876}, // 25
                };

        // Для каждого типа ТП: интервалы {tmin, tmax, коэффициенты полинома ЭДС}
        public static final double[][][] tcCoefs = {
            { {-50.0,1064.18,0.0,0.00528961729765,1.39166589782e-05,-2.38855693017e-08,3.56916001063e-11,-4.62347666298e-14,5.00777441034e-17,-3.73105886191e-20,1.57716482367e-23,-2.81038625251e-27},
              {1064.18,1664.5,2.95157925316,-0.00252061251332,1.59564501865e-05,-7.64085947576e-09,2.05305291024e-12,-2.93359668173e-16},
              {1664.5,1768.1,152.232118209,-0.268819888545,0.000171280280471,-3.45895706453e-08,-9.34633971046e-15},
            },
            { {-50.0,1064.18,0.0,0.00540313308631,1.2593428974e-05,-2.32477968689e-08,3.22028823036e-11,-3.31465196389e-14,2.55744251786e-17,-1.25068871393e-20,2.71443176145e-24},
              {1064.18,1664.5,1.32900444085,0.00334509311344,6.54805192818e-06,-1.64856259209e-09,1.29989605174e-14},
              {1664.5,1768.1,146.628232636,-0.258430516752,0.000163693574641,-3.30439046987e-08,-9.43223690612e-15},
            },
            { {250.0,630.615,0.0,-0.00024650818346,5.9040421171e-06,-1.3257931636e-09,1.5668291901e-12,-1.694452924e-15,6.2990347094e-19},
              {630.615,1820.0,-3.8938168621,0.02857174747,-8.4885104785e-05,1.5785280164e-07,-1.6835344864e-10,1.1109794013e-13,-4.4515431033e-17,9.8975640821e-21,-9.3791330289e-25},
            },
            { {-210.0,760.0,0.0,0.050381187815,3.047583693e-05,-8.568106572e-08,1.3228195295e-10,-1.7052958337e-13,2.0948090697e-16,-1.2538395336e-19,1.5631725697e-23},
              {760.0,1200.0,296.45625681,-1.4976127786,0.0031787103924,-3.1847686701e-06,1.5720819004e-09,-3.0691369056e-13},
            },
            { {-270.0,0.0,0.0,0.038748106364,4.4194434347e-05,1.1844323105e-07,2.0032973554e-08,9.0138019559e-10,2.2651156593e-11,3.6071154205e-13,3.8493939883e-15,2.8213521925e-17,1.4251594779e-19,4.8768662286e-22,1.079553927e-24,1.3945027062e-27,7.9795153927e-31},
              {0.0,400.0,0.0,0.038748106364,3.329222788e-05,2.0618243404e-07,-2.1882256846e-09,1.0996880928e-11,-3.0815758772e-14,4.547913529e-17,-2.7512901673e-20},
            },
            { {-270.0,0.0,0.0,0.058665508708,4.5410977124e-05,-7.7998048686e-07,-2.5800160843e-08,-5.9452583057e-10,-9.3214058667e-12,-1.0287605534e-13,-8.0370123621e-16,-4.3979497391e-18,-1.6414776355e-20,-3.9673619516e-23,-5.5827328721e-26,-3.4657842013e-29},
              {0.0,1000.0,0.0,0.05866550871,4.5032275582e-05,2.8908407212e-08,-3.3056896652e-10,6.502440327e-13,-1.9197495504e-16,-1.2536600497e-18,2.1489217569e-21,-1.4388041782e-24,3.5960899481e-28},
            },
            { {-270.0,0.0,0.0,0.039450128025,2.3622373598e-05,-3.2858906784e-07,-4.9904828777e-09,-6.7509059173e-11,-5.7410327428e-13,-3.1088872894e-15,-1.0451609365e-17,-1.9889266878e-20,-1.6322697486e-23},
              {0.0,1372.0,-0.017600413686,0.038921204975,1.8558770032e-05,-9.9457592874e-08,3.1840945719e-10,-5.6072844889e-13,5.6075059059e-16,-3.2020720003e-19,9.7151147152e-23,-1.2104721275e-26},
            },
            { {-270.0,0.0,0.0,0.026159105962,1.0957484228e-05,-9.3841111554e-08,-4.6412039759e-11,-2.6303357716e-12,-2.2653438003e-14,-7.6089300791e-17,-9.3419667835e-20},
              {0.0,1300.0,0.0,0.025929394601,1.571014188e-05,4.3825627237e-08,-2.5261169794e-10,6.4311819339e-13,-1.0063471519e-15,9.9745338992e-19,-6.0863245607e-22,2.0849229339e-25,-3.0682196151e-29},
            },
            { {0.0,2500.0,0.00071564735,0.011951905,1.6672625e-05,-2.8287807e-08,2.8397839e-11,-1.8505007e-14,7.3632123e-18,-1.6148878e-21,1.4901679e-25},
            },
            { {0.0,1800.0,-0.00010850558,0.011642292,2.1280289e-05,-4.4258402e-08,5.5652058e-11,-4.380131e-14,2.022839e-17,-4.9354041e-21,4.8119846e-25},
            },
            { {0.0,1800.0,-0.00010649133,0.011686475,1.8022157e-05,-3.3436998e-08,3.7081688e-11,-2.5748444e-14,1.0301893e-17,-2.0735944e-21,1.467845e-25},
            },
            { {-200.0,0.0,-5.8952244e-05,0.063391502,6.7592964e-05,2.0672566e-07,5.5720884e-09,5.713386e-11,3.2995593e-13,9.923242e-16,1.2079584e-18},
              {0.0,800.0,-1.8656953e-05,0.063310975,6.0153091e-05,-8.0073134e-08,9.6946071e-11,-3.6047289e-14,-2.4694775e-16,4.2880341e-19,-2.0725297e-22},
            },
            { {-200.0,100.0,2.445556e-06,0.042638917,5.0348392e-05,-4.4974485e-08},
             },
            };

        // Для каждого типа ТП: интервалы {Emin, Emax, коэффициенты полинома температуры}
        public static final double[][][] tcInverseCoefs = {
            { {-0.226,1.923,0.0,188.9138,-93.83529,130.68619,-227.0358,351.45659,-389.539,282.39471,-126.07281,31.353611,-3.3187769},
              {1.923,11.361,13.34584505,147.2644573,-18.44024844,4.031129726,-0.624942836,0.06468412046,-0.004458750426,0.0001994710149,-5.31340179e-06,6.481976217e-08},
              {11.361,19.739,-81.99599416,155.3962042,-8.342197663,0.4279433549,-0.0119157791,0.0001492290091},
              {19.739,21.103,34061.77836,-7023.729171,558.2903813,-19.52394635,0.2560740231},
            },
            { {-0.235,1.874,0.0,184.94946,-80.0504062,102.23743,-152.248592,188.821343,-159.085941,82.302788,-23.4181944,2.7978626},
              {1.874,10.332,12.91507177,146.6298863,-15.34713402,3.145945973,-0.4163257839,0.03187963771,-0.0012916375,2.183475087e-05,-1.447379511e-07,8.211272125e-09},
              {10.332,17.536,-80.87801117,162.1573104,-8.536869453,0.4719686976,-0.01441693666,0.000208161889},
              {17.536,18.694,53338.75126,-12358.92298,1092.657613,-42.65693686,0.624720542},
            },
            { {0.291,2.431,98.423321,699.715,-847.65304,1005.2644,-833.45952,455.08542,-155.23037,29.88675,-2.474286},
              {2.431,13.82,213.15071,285.10504,-52.742887,9.9160804,-1.2965303,0.1119587,-0.0060625199,0.00018661696,-2.4878585e-06},
            },
            { {-8.095,0.0,0.0,19.528268,-1.2286185,-1.0752178,-0.59086933,-0.17256713,-0.028131513,-0.002396337,-8.3823321e-05},
              {0.0,42.919,0.0,19.78425,-0.2001204,0.01036969,-0.0002549687,3.585153e-06,-5.344285e-08,5.09989e-10},
              {42.919,69.553,-3113.58187,300.543684,-9.9477323,0.17027663,-0.00143033468,4.73886084e-06},
            },
            { {-5.603,0.0,0.0,25.949192,-0.21316967,0.79018692,0.42527777,0.13304473,0.020241446,0.0012668171},
              {0.0,20.872,0.0,25.928,-0.7602961,0.04637791,-0.002165394,6.048144e-05,-7.293422e-07},
            },
            { {-8.825,0.0,0.0,16.977288,-0.4351497,-0.15859697,-0.092502871,-0.026084314,-0.0041360199,-0.0003403403,-1.156489e-05},
              {0.0,76.373,0.0,17.057035,-0.23301759,0.0065435585,-7.3562749e-05,-1.7896001e-06,8.4036165e-08,-1.3735879e-09,1.0629823e-11,-3.2447087e-14},
            },
            { {-5.891,0.0,0.0,25.173462,-1.1662878,-1.0833638,-0.8977354,-0.37342377,-0.086632643,-0.010450598,-0.00051920577},
              {0.0,20.644,0.0,25.08355,0.07860106,-0.2503131,0.0831527,-0.01228034,0.0009804036,-4.41303e-05,1.057734e-06,-1.052755e-08},
              {20.644,54.886,-131.8058,48.30222,-1.646031,0.05464731,-0.0009650715,8.802193e-06,-3.11081e-08},
            },
            { {-3.99,0.0,0.0,38.436847,1.1010485,5.2229312,7.2060525,5.8488586,2.7754916,0.77075166,0.11582665,0.0073138868},
              {0.0,20.613,0.0,38.6896,-1.08267,0.0470205,-2.12169e-06,-0.000117272,5.3928e-06,-7.98156e-08},
              {20.613,47.513,19.72485,33.00943,-0.3915159,0.009855391,-0.0001274371,7.767022e-07},
            },
            { {0.0,33.64,0.9643027,79.495086,-4.999031,0.6341776,-0.047440967,0.0021811337,-5.8324228e-05,8.2433725e-07,-4.592848e-09},
            },
            { {0.0,27.232,1.1196428,80.569397,-6.2279122,0.9337015,-0.082608051,0.0044110979,-0.00013610551,2.2183851e-06,-1.4527698e-08},
            },
            { {0.0,26.773,0.8769216,81.483231,-5.9344173,0.869934,-0.076797687,0.0041814387,-0.0001343967,2.342409e-06,-1.6988727e-08},
            },
            { {-9.488,0.0,0.00011573067,15.884573,0.040458554,0.3170064,0.1666128,0.051946958,0.0095288883,0.0010301283,6.0654431e-05,1.5131878e-06},
              {0.0,66.466,0.0072069422,15.775525,-0.2261183,0.0094286756,-0.00035394655,1.0050886e-05,-1.9323678e-07,2.3816891e-09,-1.7130654e-11,5.4857331e-14},
            },
            { {-6.154,4.722,0.454809,22.657698,-0.77935652,0.11786931},
            },
            };

        /**
         * Called when the correction checkbox is toggled. It recomputes the value field for the
         * current temperature with the new correction and stores the checkbox state under the
         * kind's key.
         */
        @Override
        public void onClick(View v) {
            // getValueDef reads the field in display units, so it is converted to Celsius before
            // use.
            updateFromTemp(toCelsius(temperatureEdit.getValueDef()));
            SharedPreferences.Editor editor = prefs.edit();
            if (sensorKind == 0)
                editor.putBoolean("tm_RLineCorUsed", correctionCheck.isChecked());
            else
                editor.putBoolean("tm_ColdCntUsed", correctionCheck.isChecked());
            editor.apply();
            }

        /**
         * Views are bound before the intent is read, and the switch sets the limits before the
         * labels and starting values that depend on them.
         */
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lf_temp_sens);

            setupBanner( findViewById(R.id.ts_adContainerView) );

            ActionBar a = getSupportActionBar();
            if (a != null) {
                a.setDisplayHomeAsUpEnabled(true);
                a.setHomeButtonEnabled(true);
                }

            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            TextView correctionLabel = findViewById(R.id.ts_tvCorrection);
            correctionEdit = UiHelper.findEditDouble(this, R.id.ts_edCorrection, true, 0.0, 0.0, 1);
            correctionCheck = findViewById(R.id.ts_cbCorrection);
            correctionCheck.setOnClickListener(this);
            temperatureEdit = UiHelper.findEditDouble(this, R.id.ts_edTemp, true, 0.0, 0.0, 4);
            valueEdit = UiHelper.findEditDouble(this, R.id.ts_edValue, true, 0.0, 0.0, 4);
            valueLabel = findViewById(R.id.ts_tvValue);
            tempLabel = findViewById(R.id.ts_tvTemp);
            TextView gostLabel = findViewById(R.id.ts_tvGost);
            sensorLabel = findViewById(R.id.ts_tvSensor);

            Intent intent = getIntent();
            sensorLabel.setText(intent.getStringExtra("itemName"));
            int itemId = intent.getIntExtra("itemId", 0);
            // For example, itemId 208 gives sensorKind 2 and sensorIndex 8; a missing extra gives
            // 0 and so the first resistance row.
            sensorKind = itemId / 100;
            sensorIndex = itemId % 100;

            prefs = getPreferences(MODE_PRIVATE);

            String[] gost = getResources().getStringArray(R.array.tsa_gost);
            switch (sensorKind) {
                case 0: // Сопротивление
                    setTitle(R.string.ts_rt_title);
                    // Indices 18 to 22 show the third standard string, and every other resistance
                    // row shows the second.
                    if (sensorIndex > 17 && sensorIndex < 23)
                        gostLabel.setText(gost[2]);
                    else
                        gostLabel.setText(gost[1]);
                    valueUnit = UiHelper.format(" %s", getString(R.string.ts_om));
                    minTemp = rtRanges[sensorIndex][0];
                    maxTemp = rtRanges[sensorIndex][1];
                    minValue = rtInverseCoefs[sensorIndex][0];
                    maxValue = rtInverseCoefs[sensorIndex][1];
                    correctionLabel.setText(R.string.ts_rt_cor);
                    correctionCheck.setChecked(prefs.getBoolean("tm_RLineCorUsed", false));
                    // Line resistance is stored as raw ohms, so no unit conversion is applied
                    // here. The cold-junction temperature below is stored in Celsius and is
                    // converted.
                    correctionEdit.setValue(prefs.getFloat("tm_RLineCorValue", 0));
                    break;
                case 2: // ТП
                    setTitle(R.string.ts_tc_title);
                    gostLabel.setText(gost[3]);
                    valueUnit = UiHelper.format(" %s", getString(R.string.ts_mv));
                    minTemp = tcCoefs[sensorIndex][0][0];
                    // Intervals are matched as [tmin, tmax), so the top bound itself would match
                    // no interval and computeValue would return 0. Subtracting 0.001 keeps the
                    // clamped maximum inside the last interval. The 0.0001 taken off maxValue does
                    // the same for the inverse search.
                    maxTemp = tcCoefs[sensorIndex][tcCoefs[sensorIndex].length - 1][1] - 0.001;
                    minValue = tcInverseCoefs[sensorIndex][0][0];
                    maxValue = tcInverseCoefs[sensorIndex][tcInverseCoefs[sensorIndex].length - 1][1] - 0.0001;
                    correctionLabel.setText(UiHelper.format("%s, %s", getString(R.string.ts_tc_cor), UiHelper.useFahrenheit ? "°F" : "°C"));
                    correctionCheck.setChecked(prefs.getBoolean("tm_ColdCntUsed", false));
                    correctionEdit.setValue(fromCelsius(prefs.getFloat("tm_ColdCntTemp", 0)));
                    break;
                }

            tempLabel.setText(UiHelper.format("%s %.1f - %.1f %s",
                    getString(R.string.ts_temp), fromCelsius(minTemp), fromCelsius(maxTemp),
                    UiHelper.useFahrenheit ? "°F" : "°C"));
            valueLabel.setText(UiHelper.format("%s %.2f - %.2f %s",
                    getString(R.string.ts_value), minValue, maxValue, valueUnit));

            // A sensor whose range starts above 0 °C, such as thermocouple row 2 starting at 250,
            // starts at its lowest point. Every other sensor starts at 0 °C, with the corrected
            // value for 0 °C.
            if (minTemp > 0) {
                temperatureEdit.setValue(fromCelsius(minTemp));
                valueEdit.setValue(minValue);
                }
            else {
                temperatureEdit.setValue(fromCelsius(0.0));
                valueEdit.setValue(computeValue(0.0) - correction());
                }
            }

        @Override
        public final boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.menu_share_help, menu);
            return true;
            }

        /**
         * Runs a conversion when the keyboard's Done action or an Enter key comes from one of the
         * three fields; anything else returns false so default handling continues. The event can
         * be null for IME actions, hence the null check before the key code is read.
         */
        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // The keyboard is hidden before the fields are rewritten.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                int id = v.getId();
                if (id == R.id.ts_edTemp) {
                    updateFromTemp(toCelsius(temperatureEdit.getValueOr(0.0, true)));
                    return true;
                    }
                else if (id == R.id.ts_edValue) {
                    // Adding correction() undoes what computeValue's callers subtract. For kind 0
                    // this removes the line resistance; for kind 2 it adds the cold-junction EMF
                    // back, giving the EMF relative to 0 °C.
                    double value = valueEdit.getValueOr(0.0, true) + correction();
                    // The corrected value is clamped into the table range and written back, so the
                    // field then shows the clamped, corrected number.
                    if (value < minValue) {
                        value = minValue;
                        valueEdit.setValue(value);
                        }
                    if (value > maxValue) {
                        value = maxValue;
                        valueEdit.setValue(value);
                        }
                    // temp stays 0.0 when no formula branch or interval applies.
                    double temp = 0.0;
                    // Вид формулы для каждого термометра сопротивления
                    final int tcVariant[] = {
                            0, 0, 0,  0, 0, 0, 0, 0, 0, 0,
                            1, 1, 1,
                            2, 2, 2,
                            3, 3,
                            0, 0, 0, 2, 2, 3, 3,
                            99, 99,
                           };

                    switch (sensorKind) {
                        case 0: // Сопротивление
                            // Inverse rows hold R0, A and B in entries 2 to 4; the entries after
                            // them are the inverse polynomial coefficients used below.
                            double ri0 = rtInverseCoefs[sensorIndex][2];
                            double ric1 = rtInverseCoefs[sensorIndex][3];
                            double ric2 = rtInverseCoefs[sensorIndex][4];
                            // tcVariant picks the formula family for each row. It must give the
                            // same mapping as the copy in computeValue, so both directions use
                            // matching equations.
                            switch (tcVariant[sensorIndex]) {
                                case 0:
                                    // Below R0 (below 0 °C), the temperature comes from a
                                    // polynomial in R/R0 - 1, with entries 5 onward as the
                                    // coefficients of powers 1 to 4. Otherwise the quadratic R =
                                    // R0(1 + A t + B t²) is solved for t. Example, index 7 (R0
                                    // 100, A 0.0039083, B -5.775e-7): 138.5055 ohm gives
                                    // sqrt(1.43853e-5) - A = -0.0001155, divided by 2B =
                                    // -1.155e-6, which is 100 °C.
                                    if (value < ri0) {
                                        temp = 0.0;
                                        for (int i = 5; i < rtInverseCoefs[sensorIndex].length; i++)
                                            temp += rtInverseCoefs[sensorIndex][i] * Math.pow((value / ri0 - 1), i - 4);
                                        }
                                    else {
                                        temp = (Math.sqrt(Math.pow(ric1, 2) - 4 * ric2 * (1 - value / ri0)) - ric1) / (2 * ric2);
                                        }
                                    break;
                                // Same cold branch as case 0; at or above R0 the relation is
                                // linear, so t = (R/R0 - 1)/A.
                                case 1:
                                    if (value < ri0) {
                                        temp = 0.0;
                                        for (int i = 5; i < rtInverseCoefs[sensorIndex].length; i++)
                                            temp += rtInverseCoefs[sensorIndex][i] * Math.pow((value / ri0 - 1), i - 4);
                                        }
                                    else {
                                        temp = (value / ri0 - 1) / ric1;
                                        }
                                    break;
                                // Purely linear rows, so only entries 2 and 3 matter. Example,
                                // index 15 (R0 100, A 0.00426): 142.6 ohm gives 0.426 / 0.00426 =
                                // 100 °C.
                                case 2:
                                    temp = (value / ri0 - 1) / ric1;
                                    break;
                                // Entry 5 here is the resistance at 100 °C. For index 17 it is 100
                                // × (1 + 0.54963 + 0.067556) = 161.7186, which matches the 100 °C
                                // split in computeValue. Below it the quadratic is solved. Above
                                // it, a polynomial in R/R0 - 1.6172 built from entries 6 onward
                                // (powers 1 to 3) gives the offset from 100 °C.
                                case 3:
                                    if (value < rtInverseCoefs[sensorIndex][5]) {
                                        temp = (Math.sqrt(Math.pow(ric1, 2) - 4 * ric2 * (1 - value / ri0)) - ric1) / (2 * ric2);
                                        }
                                    else {
                                        temp = 0.0;
                                        for (int i = 6; i < rtInverseCoefs[sensorIndex].length; i++)
                                            temp += rtInverseCoefs[sensorIndex][i] * Math.pow((value / ri0 - 1.6172), i - 5);
                                        temp += 100.0;
                                        }
                                    break;
                                }
                            break;
                        // The EMF is checked against the intervals [Emin, Emax) in order. The
                        // first match is evaluated as a polynomial in E, with entries from 2
                        // onward as coefficients of powers 0, 1, 2 and so on. A value outside
                        // every interval leaves temp at 0.
                        case 2: // ТП
                           for (int i = 0; i < tcInverseCoefs[sensorIndex].length; i++) {
                                if (value >= tcInverseCoefs[sensorIndex][i][0] && value < tcInverseCoefs[sensorIndex][i][1]) {
                                    temp = 0.0;
                                    for (int j = 2; j < tcInverseCoefs[sensorIndex][i].length; j++) {
                                        temp += tcInverseCoefs[sensorIndex][i][j] * Math.pow(value, j - 2);
                                        }
                                    break;
                                    }
                                }
                            break;
                        }
                    // The Celsius result is converted to display units only on output.
                    temperatureEdit.setValue(fromCelsius(temp));
                    return true;
                    }
                else if (id == R.id.ts_edCorrection) {
                    // Line resistance outside 0 to 50 ohms resets to 0. A cold-junction
                    // temperature outside -40 to 80 °C (-40 to 176 °F) resets to 0 °C or 32 °F.
                    // The value field is then recomputed from the current temperature with the new
                    // correction.
                    if (sensorKind == 0) {
                        double value = correctionEdit.getValueOr(0.0, true);
                        if (value < 0 || value > 50)
                            correctionEdit.setValue(0.0);
                        }
                    else {
                        double value = correctionEdit.getValueOr(UiHelper.useFahrenheit ? 32 : 0, true);
                        if (value < fromCelsius(-40) || value > fromCelsius(80))
                            correctionEdit.setValue(UiHelper.useFahrenheit ? 32 : 0);
                        }
                    updateFromTemp(toCelsius(temperatureEdit.getValueOr(0.0, true)));
                    return true;
                    }
                }
            return false;
            }

        /**
         * Up goes back, share builds an HTML report and opens it in ActWebView, and help opens the
         * documentation page for this screen.
         */
        @Override
        public final boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                getOnBackPressedDispatcher().onBackPressed();
                return true;
                }
            else if (id == R.id.action_share) {
                // HtmlReport collects its content through static calls, so beginDocument comes
                // first and html is read only after appendFooter.
                HtmlReport.beginDocument(sensorLabel.getText().toString());

                HtmlReport.beginTable();
                // The first table holds one row: the correction label and the correction in use,
                // shown as 0 ohm or 0 °C/32 °F when the checkbox is off.
                HtmlReport.appendRow(
                        (sensorKind == 0
                        ? "#|".concat(getString(R.string.ts_rt_cor)).concat("|#000080")
                        : "#|".concat(getString(R.string.ts_tc_cor)).concat("|#000080")),
                        (sensorKind == 0
                        ? (correctionCheck.isChecked()
                            ? Interpolator.formatValue(correctionEdit, "#|", " ").concat(getString(R.string.ts_om)).concat("|#000080")
                            : "#|".concat("0 ").concat(getString(R.string.ts_om)).concat("|#000080")
                           )
                        : (correctionCheck.isChecked()
                            ? "#|".concat(correctionEdit.getString()).concat(UiHelper.useFahrenheit ? " °F" : " °C").concat("|#000080")
                            : "#|".concat(UiHelper.useFahrenheit ? "32 °F" : "0 °C").concat("|#000080")
                           )
                        ));
                 HtmlReport.endTable();

                HtmlReport.beginTable();

                HtmlReport.appendRow(
                        "#|".concat(
                            UiHelper.format(
                                    "%s, %s",
                                    getString(R.string.ts_temp),
                                    UiHelper.useFahrenheit ? "°F" : "°C"
                                    ))
                                .concat("|#800000"),
                        "#|".concat(
                                UiHelper.format(
                                        "%s, %s", getString(R.string.ts_value),
                                        getString(sensorKind != 0 ? R.string.ts_mv : R.string.ts_om)))
                                .concat("|#800000"));

                // Starts at the display-unit minimum, truncated toward zero to a multiple of 10,
                // and steps 10 °C or 20 °F while below the maximum. Example: in Fahrenheit,
                // minTemp -200 °C is -328 °F; -32.8 truncates to -32, so the rows start at -320
                // °F.
                for (int i = (int) (fromCelsius(minTemp) / 10.0) * 10; i < fromCelsius(maxTemp); i += (UiHelper.useFahrenheit ? 20 : 10)) {
                    // Each row uses the same correction as the value field, so the table matches
                    // what the screen would show for that temperature.
                    double value = computeValue(toCelsius(i)) - correction();
                     HtmlReport.appendRow(
                            "&nbsp&nbsp".concat(UiHelper.format("%d", i)),
                            "&nbsp&nbsp".concat(UiHelper.format("%.3f", value))
                            );
                    }

                HtmlReport.endTable();

                HtmlReport.appendFooter(this);

                Intent intent = new Intent(this, ActWebView.class);
                intent.putExtra("html", HtmlReport.html.toString());
                startActivity(intent);
                return true;
                }
            else if (id == R.id.action_help) {
                UiHelper.openUrl(this, UiHelper.docsUrl.concat(getString(R.string.ts_url)));
                 return true;
                 }
            return super.onOptionsItemSelected(item);
            }

        /**
         * Saves the correction amount. The cold-junction temperature is converted to Celsius
         * first, so it keeps its meaning if the Fahrenheit setting changes.
         */
        @Override
        public final void onPause() {
            super.onPause();
            SharedPreferences.Editor editor = prefs.edit();
            if (sensorKind == 0)
                editor.putFloat("tm_RLineCorValue",
                        (float) correctionEdit.getValueOr(0.0, true));
            else
                editor.putFloat("tm_ColdCntTemp",
                        (float) toCelsius(correctionEdit.getValueOr(UiHelper.useFahrenheit ? 32.0 : 0.0, true)));
            editor.apply();
            }

        /**
         * Converts Fahrenheit to Celsius when Fahrenheit display is on, for example 212 gives 100;
         * otherwise the value passes through unchanged.
         */
        public static double toCelsius(double value) {
            return UiHelper.useFahrenheit ? (value - 32) * 0.5555555555555556 : value;
            }

        /**
         * Inverse of toCelsius; for example, 100 gives 212 when Fahrenheit display is on.
         */
        public static double fromCelsius(double value) {
            return UiHelper.useFahrenheit ? value * 1.8 + 32 : value;
            }

        /**
         * Amount subtracted from computed values. For kind 0 it is the negated line resistance, so
         * subtracting it adds the lead resistance to the reading: 100 ohm with a 2 ohm line shows
         * 102. For kind 2 it is the EMF at the cold-junction temperature, giving E(t) - E(tcold).
         * It is 0 when the entered value is below minTemp.
         */
        public final double correction() {
            if (correctionCheck.isChecked()) {
                final double value = correctionEdit.getValueDef();
                if (sensorKind == 0)
                    return -value;
                else
                    return minTemp > value ? 0.0 : computeValue(toCelsius(value));
                }
            else
                return 0.0;
            }

        /**
         * Clamps a Celsius temperature to the sensor range, writes any clamped temperature back in
         * display units, then shows the corrected value. Example: in Fahrenheit, 2000 °F is 1093.3
         * °C; against an 850 °C maximum it is clamped and the field shows 1562 °F.
         */
        public final void updateFromTemp(double value) {
            if (value < minTemp)
                temperatureEdit.setValue(fromCelsius(value = minTemp));
            if (value > maxTemp)
                temperatureEdit.setValue(fromCelsius(value = maxTemp));
            valueEdit.setValue(computeValue(value) - correction());
            }

        /**
         * Forward conversion from a Celsius temperature to ohms or millivolts, with no correction
         * applied. It returns 0 for any other kind, or when no thermocouple interval contains
         * temp.
         */
        public final double computeValue(double temp) {
            double value = 0;
            // Вид формулы для каждого термометра сопротивления
            final int tcVariant[] = {
                0, 0, 0,  0, 0, 0, 0, 0, 0, 0,
                1, 1, 1,
                2, 2, 2,
                3, 3,
                0, 0, 0, 2, 2, 3, 3,
                99, 99,
                };

            switch (sensorKind) {
                case 0: // Сопротивление
                    // Forward rows in rtRanges hold R0, A, B and C in entries 2 to 5.
                    double ri0 = rtRanges[sensorIndex][2];
                    double ric1 = rtRanges[sensorIndex][3];
                    double ric2 = rtRanges[sensorIndex][4];
                    double ric3 = rtRanges[sensorIndex][5];
                    switch (tcVariant[sensorIndex]) {
                        // Below 0 °C the term C t³ (t - 100) is added to the quadratic; at or
                        // above 0 °C only the quadratic is used. Example, index 7 at 100 °C: 100 ×
                        // (1 + 0.39083 - 0.005775) = 138.5055 ohm.
                        case 0:
                            if (temp < 0.0)
                                value = ri0 * (1 + ric1 * temp + ric2 * Math.pow(temp, 2) + ric3 * Math.pow(temp, 3) * (temp - 100));
                            else
                                value = ri0 * (1 + ric1 * temp + ric2 * Math.pow(temp, 2));
                            break;
                        // Below 0 °C the terms B t (t + 6.7) and C t³ are added; at or above 0 °C
                        // the relation is linear.
                        case 1:
                            if (temp < 0.0)
                                value = ri0 * (1 + ric1 * temp + ric2 * temp * (temp + 6.7) + ric3 * Math.pow(temp, 3));
                            else
                                value = ri0 * (1 + ric1 * temp);
                            break;
                        case 2:
                            value = ri0 * (1 + ric1 * temp);
                            break;
                        // Splits at 100 °C rather than 0 °C; above 100 °C the term C t² (t - 100)
                        // is added to the quadratic.
                        case 3:
                            if (temp < 100.0)
                                value = ri0 * (1 + ric1 * temp + ric2 * Math.pow(temp, 2));
                            else
                                value = ri0 * (1 + ric1 * temp + ric2 * Math.pow(temp, 2) + ric3 * Math.pow(temp, 2) * (temp - 100));
                       default:
                            break;
                        }
                    break;
                case 2: // ТП
                    // Intervals are half-open [tmin, tmax) and checked in order. The first match
                    // is evaluated as a polynomial in t, with entries from 2 onward as
                    // coefficients of powers 0, 1, 2 and so on.
                    for (int i = 0; i < tcCoefs[sensorIndex].length; i++) {
                        if (temp >= tcCoefs[sensorIndex][i][0] && temp < tcCoefs[sensorIndex][i][1]) {
                            value = 0.0;
                            for (int j = 2; j < tcCoefs[sensorIndex][i].length; j++) {
                                value += tcCoefs[sensorIndex][i][j] * Math.pow(temp, j - 2);
                                }
                            break;
                            }
                        }
                    // Thermocouple index 6 gets an added Gaussian term on top of its polynomial
                    // from 0 degrees up, which is not stored in tcCoefs.
                    if (sensorIndex == 6 && temp >= 0.0)
                        value += 0.1185976 * Math.exp(-0.0001183432 * Math.pow((temp - 126.9686), 2));
                    break;
                }
            return value;
            }

        }

}
