/*
 * Opens the SQLite database su.db at schema version 2 through one shared helper. On a fresh
 * database, onCreate creates the su table and inserts twelve example rows. It then creates the
 * steel and rough lookup tables and fills them from string-array resources. On an upgrade from an
 * older version, only those two lookup tables are added. Resources and the toast use App.instance
 * rather than the helper's own context.
 */
package app.calc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import util.PathUtils;
import com.axsoft.kip.R;
import com.common.kip.App;

import java.util.Locale;

public final class SuDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Created lazily and only inside the synchronized getInstance, so concurrent first calls share
	 * one helper.
	 */
	public static SuDatabaseHelper instance;

	// Singleton
	public static synchronized SuDatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new SuDatabaseHelper(
					context.getApplicationContext(),
					"su.db",
					null,
					2
			);
		return instance;
	}

	public SuDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Context context = App.instance;
		// Each row gives 29 values in su column order after _id, starting with row_type, su_id,
		// env_id and name. row_type is 0 in all twelve rows; su_id runs 0 to 3, and each su_id has
		// env_id 0, 1 and 2. Integers must be Integer and reals Double to match the %d and %f
		// specifiers of the insert, or String.format throws.
		Object documents[][] = new Object[][] {
				// WF
				{ 0, 0, 0, context.getString(R.string.su_wf_example),
						120d, 200d, 30, 10, 0.04d, 1d, 9, 0, 75d, 0.1d, 2, 1.9d, 2,
						378.2349d, 0, 975.696d, 0, 0d,
						0, 0d, 0d, 1, 49d, 1, 0 },
				// VF
				{ 0, 0, 1, context.getString(R.string.su_vf_example),
						69.789d, 100.3d, 31, 30, 0.04d, 1d, 5, 0, 380d, 100.5d, 1, 2.5d, 2,
						23.5267d, 0, 8.9799d, 0, 0d,
						0, 0d, 1.343d, 1, 16d, 1, 0 },
				// GF
				{ 0, 0, 2, context.getString(R.string.su_gf_example),
						84d, 150d, 30, 10, 0.04d, 0.495d, 3, 0, 2d, 100.5d, 1, 1200d, 1, 10.4961d, 0,
						0d, 0, 0.68d, 0, 0.9717d, 1.31174d, 2, 16d, 1, 0 },
				// WF
				{ 0, 1, 0, context.getString(R.string.su_wf_example),
						120d, 200d, 30, 10, 0d, 0d, 9, 0, 75d, 0.1d, 2, 1.9d, 2,
						378.2349d, 0, 975.696d, 0, 0d,
						0, 0d, 0d, 1, 49d, 1, 0 },
				// VF
				{ 0, 1, 1, context.getString(R.string.su_vf_example),
						69.789d, 100.3d, 31, 30, 0d, 0d, 5, 0, 380d, 100.5d, 1, 2.5d, 2,
						23.5d, 0, 8.982d, 0, 0d,
						0, 0d, 1.29d, 1, 16d, 1, 0 },
				// GF
				{ 0, 1, 2, context.getString(R.string.su_gf_example),
						84d, 160d, 30, 10, 0d, 0d, 3, 0, 0d, 101325d, 0, 1200d, 1, 17.358d, 0,
						0d, 0, 1.205d, 0, 0.9935d, 1.407d, 1, 16d, 1, 0 },
				// WF
				{ 0, 2, 0, context.getString(R.string.su_wf_example),
						120d, 200d, 30, 10, 0d, 0d, 2, 0, 75d, 0.1d, 2, 1.9d, 2,
						378.2349d, 0, 975.696d, 0, 0d,
						0, 0d, 0d, 1, 49d, 1, 0 },
				// VF
				{ 0, 2, 1, context.getString(R.string.su_vf_example),
						69.789d, 100.3d, 31, 30, 0.04d, 1d, 5, 0, 380d, 100.5d, 1, 2.5d, 2,
						23.5267d, 0, 8.9799d, 0, 0d,
						0, 0d, 1.343d, 1, 16d, 1, 0 },
				// GF
				{ 0, 2, 2, context.getString(R.string.su_gf_example),
						84d, 160d, 30, 10, 0d, 0d, 3, 0, 0d, 101325d, 0, 1200d, 1, 17.358d, 0,
						0d, 0, 1.205d, 0, 0.9935d, 1.407d, 1, 16d, 1, 0 },
				// WF
				{ 0, 3, 0, context.getString(R.string.su_wf_example),
						120d, 200d, 30, 10, 0d, 0d, 2, 0, 75d, 0.1d, 2, 1.9d, 2,
						378.2349d, 0, 975.696d, 0, 0d,
						0, 0d, 0d, 1, 49d, 1, 0 },
				// VF
				{ 0, 3, 1, context.getString(R.string.su_vf_example),
						69.789d, 100.3d, 31, 30, 0.04d, 1d, 5, 0, 380d, 100.5d, 1, 2.5d, 2,
						23.5267d, 0, 8.9799d, 0, 0d,
						0, 0d, 1.343d, 1, 16d, 1, 0 },
				// GF
				{ 0, 3, 2, context.getString(R.string.su_gf_example),
						84d, 160d, 30, 10, 0d, 0d, 3, 0, 0d, 101325d, 0, 1200d, 1, 17.358d, 0,
						0d, 0, 1.205d, 0, 0.9935d, 1.407d, 1, 16d, 1, 0 },
		};
		Toast.makeText(context, R.string.su_db_created, Toast.LENGTH_SHORT).show();
		db.execSQL("CREATE TABLE su (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"row_type INTEGER," +
				"su_id INTEGER, " +
				"env_id INTEGER, " +
				"name TEXT, " +
				"su_d REAL, " +
				"it_d REAL," +
				"su_steel INTEGER, " +
				"it_steel INTEGER, " +
				"rn REAL, " +
				"tt REAL," +
				"it_rough INTEGER, " +
				"pr_meas INTEGER, " +
				"t REAL, " +
				"pa REAL," +
				"pa_id INTEGER, " +
				"pi REAL, " +
				"pi_id INTEGER, " +
				"m REAL, " +
				"m_id INTEGER," +
				"r REAL, " +
				"r_id INTEGER, " +
				"rs REAL, " +
				"rs_id INTEGER, " +
				"k REAL, " +
				"ka REAL," +
				"flow_type_id INTEGER, " +
				"dp REAL, " +
				"dp_id INTEGER, " +
				"q_id INTEGER)");

		// Locale.ENGLISH keeps a dot in %f output, which renders six decimals, so 0.04 becomes
		// 0.040000. The NULL first value lets AUTOINCREMENT assign _id.
		for (Object[] document : documents)
			db.execSQL(String.format(Locale.ENGLISH,
					"INSERT INTO su VALUES(NULL, %d, %d, %d, '%s', %f, %f, %d, %d, %f, %f, %d, %d, %f, %f, %d, %f, %d, %f, %d, %f, %d, %f, %d, %f, %f, %d, %f, %d, %d)",
					document));

		// Passing 2 builds the lookup tables in the same creation step, matching the version given
		// in getInstance.
		populateTables(db, 2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// With the version fixed at 2, this runs for a version 1 file, adding steel and rough
		// while leaving the su table as it was.
		populateTables(db, newVersion);
	}

	public static void populateTables(SQLiteDatabase db, int version) {
		Context context = App.instance;
		// A version of 1 or lower creates nothing here.
		if (version > 1) {
			db.execSQL("CREATE TABLE steel (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"name TEXT, f1 REAL, f2 REAL, f3 REAL)");
			for (int i = 0; i < 36; i++) {
				// Each of the 36 array resources is found by a name built from i with
				// PathUtils.indexedName. A name with no resource gives id 0, and getStringArray
				// then throws Resources.NotFoundException.
				int steelId = context.getResources().getIdentifier(PathUtils.indexedName(i, "sua_steel_"),
						"array", context.getPackageName());
				String[] row = context.getResources().getStringArray(steelId);
				// The name comes from row[1] in Cyrillic-language locales and from row[0]
				// otherwise. row[2] to row[4] are parsed with Double.valueOf, which throws
				// NumberFormatException on text that is not a number.
				Object[] col = new Object[]{
						UiHelper.isCyrillicLocale() ?
								row[1] : row[0],
						Double.valueOf(row[2]),
						Double.valueOf(row[3]),
						Double.valueOf(row[4]),
				};
				db.execSQL(String.format(Locale.ENGLISH,
						"INSERT INTO steel VALUES(NULL, '%s', %f, %f, %f)",
						col));
			}
			db.execSQL("CREATE TABLE rough (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"name TEXT, f1 REAL, f2 REAL, f3 REAL)");
			// Names for rough come from this separate array indexed by i, so it needs at least 21
			// entries. Each per-index array supplies its three numbers in row[0] to row[2].
			String[] _r = context.getResources().getStringArray(R.array.sua_rough_names);
			for (int i = 0; i < 21; i++) {
				int roughId = context.getResources().getIdentifier(PathUtils.indexedName(i, "sua_rough_"),
						"array", context.getPackageName());
				String[] row = context.getResources().getStringArray(roughId);
				Object[] col = new Object[]{
						_r[i],
						Double.valueOf(row[0]),
						Double.valueOf(row[1]),
						Double.valueOf(row[2]),
				};
				db.execSQL(String.format(Locale.ENGLISH,
						"INSERT INTO rough VALUES(NULL, '%s', %f, %f, %f)",
						col));
			}
		}
	}
}
