/*
 * Solves Ohm's law for one chosen quantity (current, voltage, resistance or impedance, or power)
 * from two entered quantities, with unit spinners for every value. onItemSelected drives the
 * set-up. A new output choice refills the parameter-pair spinner. A new pair relabels the inputs
 * and reloads their unit lists. A new unit stores its scale factor in that spinner's tag.
 * computeResult turns both inputs into base units through those tags and applies the formula
 * picked by the two selector positions. Every caller then divides by the result spinner's tag. In
 * impedance mode, linked labels launch ActElImp, whose returned value fills Z or cos φ before
 * recalculating.
 */
package com.common.kip.electric;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.ActionBar;

import com.axsoft.kip.R;
import com.common.kip.ActWebView;
import com.common.kip.EditDouble;
import com.yandex.mobile.ads.banner.BannerAdView;

import app.calc.BaseActivity;
import app.calc.Interpolator;
import app.calc.HtmlReport;
import app.calc.UiHelper;

public class ActElOhmLaw extends BaseActivity implements AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener, View.OnClickListener
{
    public InputMethodManager inputMethodManager;
    public String labelCurrent, labelVoltage, labelResistance, labelImpedance, labelPower, labelSeparator;
	/**
	 * Each scale array is indexed by the unit spinner position for that quantity. For resistance
	 * the base unit (factor 1) is at index 0, and the larger multiples follow. For current,
	 * voltage and power the base unit is at index 2, after two sub-multiples.
	 */
	public final double[] resistanceScales = {1D, 1E3, 1E6};
	public final double[] currentScales = {1E-6, 1E-3, 1D};
	public final double[] voltageScales = {1E-6, 1E-3, 1D};
	public final double[] powerScales = {1E-6, 1E-3, 1D};
    
    /**
     * Mode read from the intent. 0 selects the resistance formulas; any other value selects the
     * impedance formulas with cos φ. The link and cos φ row checks, however, test for exactly 1.
     */
    public int itemId;

    public Spinner spOutput;
    public Spinner spParameters;
    public TextView tvFormula;
    public TextView tvPar1;
    public EditDouble edPar1;
    public Spinner spPar1;
    public TextView tvPar2;
    public EditDouble edPar2;
    public Spinner spPar2;
    public TextView tvResult;
    public EditDouble edResult;
    public Spinner spResult;
    public TableRow trCosF;
    public TextView tvCosF;
    public EditDouble edCosF;

	
	@Override	
	public final void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lf_el_ol);

        BannerAdView adView = findViewById(R.id.el_ol_adContainerView);
        setupBanner(adView);

		ActionBar toolBar = getSupportActionBar();
		if(toolBar != null)
		{
			toolBar.setDisplayHomeAsUpEnabled(true);
			toolBar.setHomeButtonEnabled(true);
		}
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		itemId = getIntent().getIntExtra("itemId", 0);
		String sTitle = getIntent().getStringExtra("itemName");
		setTitle(sTitle);
        labelCurrent = getString(R.string.el_i);
        labelVoltage = getString(R.string.el_u);
        labelResistance = getString(R.string.el_r);
        labelImpedance = getString(R.string.el_z);
        labelPower = getString(R.string.el_p);
        labelSeparator = " , ";
        String[] outsValues = itemId == 0 ?
                new String[]{labelCurrent, labelVoltage, labelResistance, labelPower} :
                new String[]{labelCurrent, labelVoltage, labelImpedance, labelPower};
        spOutput = UiHelper.findSpinner(this, R.id.el_ol_spOutput, -1, true, outsValues);
        spParameters = UiHelper.findSpinner(this, R.id.el_ol_spParameters, -1, true);
        tvFormula = findViewById(R.id.el_ol_tvFormula);
        tvPar1 = findViewById(R.id.el_ol_tvPar1);
        edPar1 = UiHelper.findEditDouble(this, R.id.el_ol_edPar1, true, 1D, 1D, 4, true);
        spPar1 = UiHelper.findSpinner(this, R.id.el_ol_spPar1, -1, true);
        // Seeding every unit tag with 1D lets the (double) casts in computeResult succeed before
        // any unit has been selected.
        spPar1.setTag(1D);
        tvPar2 = findViewById(R.id.el_ol_tvPar2);
        edPar2 = UiHelper.findEditDouble(this, R.id.el_ol_edPar2, true, 1D, 1D, 4, true);
        spPar2 = UiHelper.findSpinner(this, R.id.el_ol_spPar2, -1, true);
        spPar2.setTag(1D);
        tvResult = findViewById(R.id.el_ol_tvResult);
        edResult = findViewById(R.id.el_ol_edResult);
        // edResult is looked up directly rather than through UiHelper.findEditDouble like the
        // inputs, so only its precision is set here.
        edResult.setPrecision(4);
        spResult = UiHelper.findSpinner(this, R.id.el_ol_spResult, -1, true);
        spResult.setTag(1D);
        trCosF = findViewById(R.id.el_ol_trCosF);
        tvCosF = findViewById(R.id.el_ol_tvCosF);
        // The underline marks the cos φ label as a link; clicking it opens the cos φ calculator
        // through onClick.
        tvCosF.setPaintFlags(tvCosF.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvCosF.setOnClickListener(this);
        edCosF = UiHelper.findEditDouble(this, R.id.el_ol_edCosF, true, 1D, 1D, 4, true);
        // recalculate
        edResult.setValue(computeResult() / (double)spResult.getTag());
	}

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows are indexed by the output position (I, U, R or Z, P), and columns by the
        // parameter-pair position. This order must match the formula tables below and the switch
        // cases in computeResult, or the labels will describe a different formula from the one
        // computed.
        String[][] labelsParameters = {
        {labelVoltage + labelSeparator + labelResistance, labelPower + labelSeparator + labelVoltage, labelPower + labelSeparator + labelResistance},
        {labelCurrent + labelSeparator + labelResistance, labelPower + labelSeparator + labelCurrent, labelPower + labelSeparator + labelResistance},
        {labelVoltage + labelSeparator + labelCurrent, labelPower + labelSeparator + labelCurrent, labelVoltage + labelSeparator + labelPower},
        {labelCurrent + labelSeparator + labelVoltage, labelCurrent + labelSeparator + labelResistance, labelVoltage + labelSeparator + labelResistance}
        };
        String[][] labelsParametersR = {
        {labelVoltage + labelSeparator + labelImpedance, labelPower + labelSeparator + labelVoltage, labelPower + labelSeparator + labelImpedance},
        {labelCurrent + labelSeparator + labelImpedance, labelPower + labelSeparator + labelCurrent, labelPower + labelSeparator + labelImpedance},
        {labelVoltage + labelSeparator + labelCurrent, labelPower + labelSeparator + labelCurrent, labelVoltage + labelSeparator + labelPower},
        {labelCurrent + labelSeparator + labelImpedance, labelCurrent + labelSeparator + labelVoltage, labelVoltage + labelSeparator + labelImpedance}
        };
        // Unit name lists per quantity group: 0 current, 1 voltage, 2 resistance, 3 power. The
        // group numbers stored as strings in the formula rows index both this array and
        // multipliers.
        String[][] strVN = {
                getResources().getStringArray(R.array.ela_i_vn), getResources().getStringArray(R.array.ela_u_vn), 
                getResources().getStringArray(R.array.ela_r_vn), getResources().getStringArray(R.array.ela_p_vn)
        };
        // multipliers uses the same group order as strVN, so multipliers[group][spinner position]
        // is the factor for the chosen unit.
        double[][] multipliers = {currentScales, voltageScales, resistanceScales, powerScales};

        // formula, par1 label, par2 label, result label, par1 unit group, par2 unit group, result unit group
        String[] iFormulaU1R = {"I = U / R", labelVoltage, labelResistance, labelCurrent, "1", "2", "0"};
        String[] iFormulaP1R = {"I = P / U", labelPower, labelVoltage, labelCurrent, "3", "1", "0"};
        String[] iFormulaP2R = {"I = \u221A(P / R)", labelPower, labelResistance, labelCurrent, "3", "2", "0"};

        String[] uFormulaI1R = {"U = I * R", labelCurrent, labelResistance, labelVoltage, "0", "2", "1"};
        String[] uFormulaP1R = {"U = P / I", labelPower, labelCurrent, labelVoltage, "3", "0", "1"};
        String[] uFormulaP2R = {"U = \u221A(P * R)", labelPower, labelResistance, labelVoltage, "3", "2", "1"};

        String[] rFormulaU1R = {"R = U / I", labelVoltage, labelCurrent, labelResistance, "1", "0", "2"};
        String[] rFormulaI1R = {"R = P / I\u00B2", labelPower, labelCurrent, labelResistance, "3", "0", "2"};
        String[] rFormulaP1R = {"R = U\u00B2 / P", labelVoltage, labelPower, labelResistance, "1", "3", "2"};

        String[] pFormulaI1R = {"P = I * U", labelCurrent, labelVoltage, labelPower, "0", "1", "3"};
        String[] pFormulaI2R = {"P = I\u00B2 * R", labelCurrent, labelResistance, labelPower, "0", "2", "3"};
        String[] pFormulaU1R = {"P = U\u00B2 / R", labelVoltage, labelResistance, labelPower, "1", "2", "3"};

        String[][] iFormulaR = {iFormulaU1R, iFormulaP1R, iFormulaP2R};
        String[][] uFormulaR = {uFormulaI1R, uFormulaP1R, uFormulaP2R};
        String[][] rFormulaR = {rFormulaU1R, rFormulaI1R, rFormulaP1R};
        String[][] pFormulaR = {pFormulaI1R, pFormulaI2R, pFormulaU1R};
        String[][][] outFormulasR = {iFormulaR, uFormulaR, rFormulaR, pFormulaR};

        String[] iFormulaU1Z = {"I = U / Z", labelVoltage, labelImpedance, labelCurrent, "1", "2", "0"};
        String[] iFormulaP1Z = {"I = P / (U * Cos(\u03c6))", labelPower, labelVoltage, labelCurrent, "3", "1", "0"};
        String[] iFormulaP2Z = {"I = \u221A(P / Z)", labelPower, labelImpedance, labelCurrent, "3", "2", "0"};

        String[] uFormulaI1Z = {"U = I * Z", labelCurrent, labelImpedance, labelVoltage, "0", "2", "1"};
        String[] uFormulaP1Z = {"U = P / (I * Cos(\u03c6))", labelPower, labelCurrent, labelVoltage, "3", "0", "1"};
        String[] uFormulaP2Z = {"U = \u221A(P * Z)", labelPower, labelImpedance, labelVoltage, "3", "2", "1"};

        String[] zFormulaU1Z = {"Z = U / I", labelVoltage, labelCurrent, labelImpedance, "1", "0", "2"};
        String[] zFormulaI1Z = {"Z = P / I\u00B2", labelPower, labelCurrent, labelImpedance, "3", "0", "2"};
        String[] zFormulaP1Z = {"Z = U\u00B2 / P", labelVoltage, labelPower, labelImpedance, "1", "3", "2"};

        String[] pFormulaI1Z = {"P = I * U * Cos(\u03c6)", labelCurrent, labelVoltage, labelPower, "0", "1", "3"};
        String[] pFormulaI2Z = {"P = I\u00B2 * Z", labelCurrent, labelImpedance, labelPower, "0", "2", "3"};
        String[] pFormulaU1Z = {"P = U\u00B2 / Z", labelVoltage, labelImpedance, labelPower, "1", "2", "3"};

        String[][] iFormulaZ = {iFormulaU1Z, iFormulaP1Z, iFormulaP2Z};
        String[][] uFormulaZ = {uFormulaI1Z, uFormulaP1Z, uFormulaP2Z};
        String[][] zFormulaZ = {zFormulaU1Z, zFormulaI1Z, zFormulaP1Z};
        // This power row lists I²·Z before I·U·cos φ. That matches labelsParametersR row 3 and the
        // impedance branch of computeResult case 3, whereas pFormulaR lists I·U first.
        String[][] pFormulaZ = {pFormulaI2Z, pFormulaI1Z, pFormulaU1Z};
        String[][][] outFormulasZ = {iFormulaZ, uFormulaZ, zFormulaZ, pFormulaZ};

        // Changing the output only refills the parameter-pair list and returns. Nothing is
        // relabelled or recalculated in this call.
        if(parent == spOutput)
        {
            UiHelper.fillSpinner(this, spParameters, -1, 
                    itemId == 0 ? labelsParameters[position] : labelsParametersR[position]);
            return;
        }
        // Every branch below relies on spParameters already holding a selection, because its
        // position indexes the formula table directly.
        String[] _sOutFormula = itemId == 0 ?
                outFormulasR[spOutput.getSelectedItemPosition()] [spParameters.getSelectedItemPosition()] :
                outFormulasZ[spOutput.getSelectedItemPosition()] [spParameters.getSelectedItemPosition()];

        if(parent == spParameters)
        {
            tvFormula.setText(_sOutFormula[0]);
            tvPar1.setText(_sOutFormula[1]);
            edPar1.setValue(1D);
            // Picks the base unit as the default selection. Groups 0, 1 and 3 have it at index 2,
            // and resistance (group 2) at index 0. For example, a par1 group of "3" (power)
            // selects index 2, which is watts at scale 1.
            int i = Integer.parseInt(_sOutFormula[4]) != 2 ? 2 : 0;
            UiHelper.fillSpinner(this, spPar1, i, strVN[Integer.parseInt(_sOutFormula[4])]);
            tvPar2.setText(_sOutFormula[2]);
            edPar2.setValue(1D);
            i = Integer.parseInt(_sOutFormula[5]) != 2 ? 2 : 0;
            UiHelper.fillSpinner(this, spPar2, i, strVN[Integer.parseInt(_sOutFormula[5])]);
            tvResult.setText(_sOutFormula[3]);
            i = Integer.parseInt(_sOutFormula[6]) != 2 ? 2 : 0;
            UiHelper.fillSpinner(this, spResult, i, strVN[Integer.parseInt(_sOutFormula[6])]);

            // In impedance mode with output I, U or P and pair 0 or 2, the second input is always
            // Z. Its label becomes a link to the impedance calculator. Here position is the
            // parameter-pair index, because parent is spParameters.
            if(UiHelper.containsInt(new int[]{0, 1, 3}, spOutput.getSelectedItemPosition()) && UiHelper.containsInt(new int[]{0, 2}, position) && itemId == 1)
            {
                tvPar2.setTextColor(getResources().getColor(R.color.colorLink));
                // The flags come from tvPar1, so the underline is added to the plain label style
                // and not piled onto an earlier state.
                tvPar2.setPaintFlags(tvPar1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                tvPar2.setOnClickListener(this);
            }
            else
            {
                tvPar2.setTextColor(tvPar1.getCurrentTextColor());
                tvPar2.setPaintFlags(tvPar1.getPaintFlags());
                tvPar2.setOnClickListener(null);
            }

            // Only pair 1 of outputs I, U and P in impedance mode uses cos φ (I = P/(U·cos φ), U =
            // P/(I·cos φ), P = I·U·cos φ). The row is hidden otherwise, and cos φ resets to 1 each
            // time.
            if(UiHelper.containsInt(new int[]{0, 1, 3}, spOutput.getSelectedItemPosition()) && UiHelper.containsInt(new int[]{1}, position) && itemId == 1)
                trCosF.setVisibility(View.VISIBLE);
            else
                trCosF.setVisibility(View.GONE);
            edCosF.setValue(1D);
        }
        if(parent == spPar1)
        {
            // Example: par1 group "1" (voltage) with unit position 1 stores voltageScales[1] =
            // 1E-3, so an entry of 5 means 0.005 in base units.
            spPar1.setTag(multipliers[Integer.parseInt(_sOutFormula[4])][position]);
        }
        if(parent == spPar2)
        {
            spPar2.setTag(multipliers[Integer.parseInt(_sOutFormula[5])][position]);
        }
        if(parent == spResult)
        {
            spResult.setTag(multipliers[Integer.parseInt(_sOutFormula[6])][position]);
        }
        // Every selection path except a change of output ends here. For U = 5 V and R = 2 in unit
        // position 1 (1E3), computeResult gives 5 / 2000 = 0.0025. With mA selected for the result
        // (tag 1E-3), 2.5 is displayed.
        edResult.setValue(computeResult() / (double)spResult.getTag());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) { }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Recalculates when the keyboard Done action arrives or when a key event carries key code
        // 66, the Android Enter key. The keyboard is hidden first.
        if((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == 66))
        {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            edResult.setValue(computeResult() / (double)spResult.getTag());
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // Both links open the same calculator with a different itemId; the launcher callback puts
        // its result into Z or cos φ and recalculates.
        int i = v.getId();
        if(i == R.id.el_ol_tvPar2)
        {
            Intent activity = new Intent(this, ActElImp.class);
            activity.putExtra("itemName", getString(R.string.el_z));
            activity.putExtra("itemId", 2);
            activityLauncher.launch(activity);
        }
        else if(i == R.id.el_ol_tvCosF)
        {
            Intent activity = new Intent(this, ActElImp.class);
            activity.putExtra("itemName", getString(R.string.el_cp));
            activity.putExtra("itemId", 3);
            activityLauncher.launch(activity);
        }
        // The launch is asynchronous, so this recalculation still uses the current Z or cos φ. The
        // launcher callback recalculates again once a value returns.
        edResult.setValue(computeResult() / (double)spResult.getTag());
    }

    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                // A cancelled activity or one without data leaves every field unchanged.
                if(result.getResultCode() != RESULT_OK || data == null)
                    return;
                // The impedance comes back in ohms with the position of the unit it was shown in.
                if(data.getIntExtra("itemId", 0) == 2)
                {
                    // "spinner" is the resistance unit position chosen in ActElImp, and it also
                    // indexes resistanceScales. Dividing the returned ohms by that scale keeps
                    // edPar2 × tag equal to the returned value. For example, 4700 returned at
                    // position 1 shows as 4.7 with tag 1E3.
                    int position = data.getIntExtra("spinner", 0);
                    spPar2.setSelection(position);
                    spPar2.setTag(resistanceScales[position]);
                    edPar2.setValue(data.getDoubleExtra("result", 1D) / resistanceScales[position]);
                }
                else if(data.getIntExtra("itemId", 0) == 3)
                    edCosF.setValue(data.getDoubleExtra("result", 1D));
                edResult.setValue(computeResult() / (double)spResult.getTag());
            });

    public final double computeResult()
    {
        // Both inputs are converted to base units through their spinner tags. cos φ has no unit
        // and is used as entered; it only enters the formulas in impedance mode.
        double par1 = edPar1.getValue() * (double)spPar1.getTag();
        double par2 = edPar2.getValue() * (double)spPar2.getTag();
        double cos_f = edCosF.getValue();

        // The outer switch follows the output position and the inner switch the parameter-pair
        // position, in the same order as the formula tables. Any position outside these gives 0.
        // Division by a zero input is not guarded, so it yields infinity or NaN through double
        // arithmetic.
        switch(spOutput.getSelectedItemPosition())
        {
            case 0:
                switch(spParameters.getSelectedItemPosition())
                {
                    case 0: return par1 / par2;
                    // In resistance mode this is I = P/U. In impedance mode U is multiplied by cos
                    // φ first.
                    case 1: return itemId == 0 ? par1 / par2 : par1 / (par2 * cos_f);
                    case 2: return Math.sqrt(par1 / par2);
                    default: return 0D;
                }
            case 1:
                switch(spParameters.getSelectedItemPosition())
                {
                    case 0: return par1 * par2;
                    case 1: return itemId == 0 ? par1 / par2 : par1 / (par2 * cos_f);
                    case 2: return Math.sqrt(par1 * par2);
                    default: return 0D;
                }
            case 2:
                switch(spParameters.getSelectedItemPosition())
                {
                    case 0: return par1 / par2;
                    case 1: return par1 / (par2 * par2);
                    case 2: return par1 * par1 / par2;
                    default: return 0D;
                }
            case 3:
                switch(spParameters.getSelectedItemPosition())
                {
                    // Pair 0 is I·U in resistance mode but I²·Z in impedance mode, because the
                    // impedance pair list puts (I, Z) first.
                    case 0: return (itemId != 0 ? par1 * par1 : par1) * par2;
                    // Pair 1 is I²·R in resistance mode, and I·U·cos φ in impedance mode.
                    case 1: return itemId == 0 ? par1 * par1 * par2 : par1 * par2 * cos_f;
                    case 2: return par1 * par1 / par2;
                    default: return 0D;
                }
            default: return 0D;
        }
    }
    
    @Override
	public final boolean onCreateOptionsMenu(Menu menu) 
    {
        // Show menu items
        getMenuInflater().inflate(R.menu.menu_share_help, menu);
        return true;
    }	
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // This local itemId holds the menu item id and hides the mode field of the same name
        // within this method.
        int itemId = menuItem.getItemId();
        
        if (itemId == android.R.id.home) 
        {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } 
        else if(itemId == R.id.action_help)
        {
            // The help page address is the shared UiHelper.docsUrl base followed by this screen's
            // own path string.
            UiHelper.openUrl(this, UiHelper.docsUrl.concat(getString(R.string.el_ol_url)));
            return true;
        }
        else if(itemId == R.id.action_share)
        {
            // Create html report
            HtmlReport.beginDocument(getTitle().toString());
            HtmlReport.beginTable();
            HtmlReport.appendRow("&nbsp&nbsp".concat(getString(R.string.el_calculate)).concat("|#000080"), 
            		"&nbsp&nbsp".concat(spOutput.getSelectedItem().toString()).concat("|#000080"));
            HtmlReport.appendRow("&nbsp&nbsp".concat(getString(R.string.el_src_data)).concat("|#000080"), 
            		("&nbsp&nbsp".concat(spParameters.getSelectedItem().toString()).concat("|#000080")));
        	// The first argument 2 marks these rows as spanning both table columns, for the
        	// formula and the section headings.
        	HtmlReport.appendSpannedRow(2, "#|".concat(tvFormula.getText().toString()).concat("|#000080"));
        	HtmlReport.appendSpannedRow(2, "#|".concat(getString(R.string.el_src_data)).concat("|#800000"));
    		String vf = Interpolator.formatValue(edPar1, "&nbsp&nbsp", " ");
    		HtmlReport.appendRow("&nbsp&nbsp".concat(tvPar1.getText().toString()), 
            		Interpolator.appendSelection(spPar1, vf));
    		vf = Interpolator.formatValue(edPar2, "&nbsp&nbsp", " ");
    		HtmlReport.appendRow("&nbsp&nbsp".concat(tvPar2.getText().toString()), 
            		Interpolator.appendSelection(spPar2, vf));
    		if(trCosF.getVisibility() == View.VISIBLE)
    			HtmlReport.appendRow("&nbsp&nbsp".concat(tvCosF.getText().toString()), 
    					"&nbsp&nbsp".concat(edCosF.getString()));
        	HtmlReport.appendSpannedRow(2, "#|".concat(getString(R.string.el_result)).concat("|#800000"));
    		vf = Interpolator.formatValue(edResult, "&nbsp&nbsp", " ");
    		HtmlReport.appendRow("&nbsp&nbsp".concat(tvResult.getText().toString()), 
            		Interpolator.appendSelection(spResult, vf));
            HtmlReport.endTable();
            HtmlReport.appendFooter(this);            
            // Start ActWebView with html
            Intent viewer = new Intent(this, ActWebView.class);
            // The finished HTML travels to ActWebView as an intent extra under the key "html".
            viewer.putExtra("html", HtmlReport.html.toString());
            startActivity(viewer);
        	return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }	
	
}
