/*
 * Holds app-wide settings in static fields, plus small helpers used across screens. The helpers
 * detect the locale, convert dp to pixels, format numbers following the useDotSeparator setting,
 * and look up and set up EditDouble and Spinner views in an activity. The view helpers cast the
 * activity to the listener interfaces when asked to listen. openUrl and showAlert give feedback
 * through toasts and dialogs.
 */
package app.calc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.axsoft.kip.R;
import com.common.kip.App;
import com.common.kip.EditDouble;

import java.util.Locale;

public abstract class UiHelper {

	public static String text, caption, message;

	// The local folders of the three document lists, set by App.onCreate.
	public static String instructionsDir, docsDir, itemsDir;

	public static boolean useExtKeyboard;
	public static boolean useFahrenheit, useInches;

	public static int smallPadding, rowPadding, indent, theme;

	public static final String docsUrl = "https://www.calc-docs.example/" + "docs/";
	public static final String physicsUrl = docsUrl + "fizicheskie-velichiny/";

	public static final String itemsUrl = "https://www.calc-docs.example/" + "items/";
	public static final String instructionsUrl = "https://www.calc-docs.example/" + "instruktsii/";

	public static final double D_TILD[][] = new double[][] {
			{ 0.0175D, 0.0043D },
			{ 0.0271D, 0.0039D },
			{ 0.125D, 0.0060D },
			{ 0.0160D, 0.0041D },
			{ 0.0230D, 0.0040D },
			{ 0.1070D, 0.0039D },
			{ 0.0440D, 0.0039D },
			{ 0.0590D, 0.0042D },
			{ 0.1200D, 0.0044D },
			{ 0.0550D, 0.0050D },
			{ 0.0870D, 0.0065D },
			{ 0.4200D, 0.0001D },
			{ 1.1000D, 0.0001D },
			{ 1.2500D, 0.0002D },
			{ 1.4000D, 0.0001D },
	};

	public static boolean useDotSeparator;

	/**
	 * Compares only the language code of the default locale with four codes, ignoring region: ru
	 * gives true, en gives false.
	 */
	public static boolean isCyrillicLocale() {
		String[] _l = new String[] { "ru", "uk", "be", "kk" };

		String l = Locale.getDefault().getLanguage();
		for (String aL : _l)
			if (aL.equals(l))
				return true;
		return false;
	}

	/**
	 * applyDimension returns a float and the cast truncates, so 3 dp at density 1.5 gives 4.5 and
	 * then 4.
	 */
	public static int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, App.instance.getResources().getDisplayMetrics());
	}

	/**
	 * When useDotSeparator is set, Locale.ENGLISH is used, so format("%.1f", 2.5) gives 2.5 even
	 * where the default locale would print 2,5.
	 */
	public static String format(String format, Object... args) {
		if (useDotSeparator)
			return String.format(Locale.ENGLISH, format, args);
		else
			return String.format(Locale.getDefault(), format, args);
	}

	public static boolean containsInt(int[] items, int searchItem) {
		for (int item : items)
			if (searchItem == item)
				return true;
		return false;
	}

	/**
	 * When no installed app handles the view intent, startActivity throws, and a toast reports it
	 * instead of crashing.
	 */
	public static void openUrl(Activity activity, String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		try {
			activity.startActivity(browserIntent);
		} catch (Exception e) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.app_no_app_found),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The activity must implement TextView.OnEditorActionListener when listenForEditorAction is
	 * true, or the cast throws ClassCastException. flags[0] goes to setNegDisabled and flags[1] to
	 * setZeroDisabled; omitted flags leave those settings untouched.
	 */
	public static EditDouble findEditDouble(Activity activity, int id,
			boolean listenForEditorAction,
			double value, double defValue,
			int precisionIndex,
			boolean... flags) {

		EditDouble editDouble = activity.findViewById(id);

		if (listenForEditorAction)
			editDouble.setOnEditorActionListener((TextView.OnEditorActionListener) activity);

		editDouble.setPrecision(precisionIndex);
		editDouble.setDefValue(defValue);
		editDouble.setValue(value);

		if (flags.length > 0)
			editDouble.setNegDisabled(flags[0]);

		if (flags.length > 1)
			editDouble.setZeroDisabled(flags[1]);

		return editDouble;
	}

	/**
	 * With listenForItemSelected true, the activity must implement
	 * AdapterView.OnItemSelectedListener, or the cast throws ClassCastException.
	 */
	public static Spinner findSpinner(Activity activity, int id, int value,
							   boolean listenForItemSelected, String... arrayElements) {

		Spinner spinner = activity.findViewById(id);

		fillSpinner(activity, spinner, value, arrayElements);

		if (listenForItemSelected)
			spinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) activity);

		return spinner;
	}

	public static void fillSpinner(Activity activity, Spinner spinner, int itemIndex, String... arrayElements) {

		ArrayAdapter<String> stringArrayAdapter =
				new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
						arrayElements);

		stringArrayAdapter.setDropDownViewResource(R.layout.my_spinner_dd_item);
		spinner.setAdapter(stringArrayAdapter);

		// A negative index skips setSelection, leaving the spinner at its adapter's default
		// position.
		if (itemIndex >= 0)
			spinner.setSelection(itemIndex);
	}

	/**
	 * The OK button has no listener, so pressing it only dismisses the dialog.
	 */
	public static void showAlert(Activity activity, String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(activity.getText(android.R.string.ok), null);

		builder.show();
	}
}
