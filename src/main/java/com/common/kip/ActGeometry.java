package com.common.kip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.axsoft.kip.R;
import com.yandex.mobile.ads.banner.BannerAdView;

import app.calc.BaseActivity;
import app.calc.HtmlReport;
import app.calc.UiHelper;

/**
 * Menu screen listing the geometry shapes. Tapping a row opens ActGeometryView for that shape, and
 * the row's tag carries the shape index.
 */
public class ActGeometry extends BaseActivity implements View.OnClickListener
{
	public boolean clickBusy;//флаг предотвращения нескольких нажатий
	public TableLayout tableLayout;//основная таблица с пунктами меню

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lf_table);
		ActionBar ah;

		setupBanner((BannerAdView)findViewById(R.id.tbl_adContainerView));

		ah = getSupportActionBar();
		if(ah != null)
		{
			ah.setDisplayHomeAsUpEnabled(true);//показать нажатие кнопки переходов по уровням иерархии
			ah.setHomeButtonEnabled(true);//включить кнопку Home в ActionBar
		}

		setTitle(getIntent().getStringExtra("itemName"));
		tableLayout = findViewById(R.id.ltMain);//получение основного контейнера

		//формирование основной таблицы
		String[] block;
		TextView tv;
		String text;
		String info;
		// Reads resource arrays gma_li_0 to gma_li_27. If any of them is missing, getIdentifier
		// returns 0 and getStringArray throws. Each array needs at least two entries.
		for(int i = 0; i < 28; i++)
		{
			block = getResources().getStringArray(getResources().getIdentifier("gma_li_" + i, "array", getPackageName()));
			text = block[0];
			info = block[1];

			TableRow tableRow = new TableRow(this);

			tv = new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setText(text);

			// An empty second entry marks a section caption. Caption rows get no tag and no click
			// listener, so they cannot be tapped.
			if(info.isEmpty())
			{
				//если это заголовок секции - необходимо центрировать текст
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				tv.setPadding(0, UiHelper.smallPadding, 0, UiHelper.smallPadding);
				tv.setTextColor(Color.WHITE);
				tableRow.setBackgroundColor(getResources().getColor(R.color.colorRowCaptionBkgr));
			}
			else
			{
				//установка отступов
				tv.setPadding(UiHelper.indent, UiHelper.rowPadding, 0, UiHelper.rowPadding);
				//установка фона, присваевание тега и навешивание обработчика нажатий
				tableRow.setBackgroundResource(R.drawable.my_row_selector);
				// The tag is the string from the resource. onClick parses it with Integer.valueOf,
				// so it must be a decimal index into shapeParams.
				tableRow.setTag(info);
				tableRow.setOnClickListener(this);
			}
			tableRow.addView(tv);
			tableLayout.addView(tableRow);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			getOnBackPressedDispatcher().onBackPressed();
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Clears the guard on return from the opened screen so rows can be tapped again.
		clickBusy = false;
	}

	@Override
	public void onClick(View v)
	{
		// Only the first tap passes until onResume runs again. This stops several ActGeometryView
		// screens from being stacked by fast repeated taps.
		if(!clickBusy)
		{
			clickBusy = true;
			v.setSelected(true);

			//получаем текст нажатого пункта
			String invText = ((TextView)((TableRow)v).getChildAt(0)).getText().toString();
			//создаем intent запуска активности с картинкой, результатами и входными данными
			Intent intent;
			intent = new Intent(this, ActGeometryView.class);
			intent.putExtra("itemName", invText);
			// Throws NumberFormatException if the tag is not an integer string.
			intent.putExtra("itemId", Integer.valueOf(v.getTag().toString()));
			startActivity(intent);

			v.setSelected(false);
		}
	}

	//вложенный класс определения площади и объема
	public static class ActGeometryView extends BaseActivity implements AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener
	{
		//массив с параметрами для расчета фигур, для каждой фигуры:
		//0 и 1 - подписи входных данных и результатов (заполняются из ресурсов)
		//2 - значения "по-умолчанию", 3 - значения границы допустимого минимума
		public static final String[][][]shapeParams =
		{
				{null, null, {"20","40","30"},{"0","0","0"}},
				{null, null, {"40","20"},{"0","0"}},
				{null, null, {"40","20"},{"0","0"}},
				{null, null, {"40","40"},{"0","0"}},
				{null, null, {"40","20"},{"0","0"}},
				{null, null, {"40", "30", "20"},{"0","0","0"}},
				{null, null, {"4", "10"},{"2","0"}},
				{null, null, {"40"},{"0"}},
				{null, null, {"40", "45"},{"0","0"}},
				{null, null, {"60", "45"},{"0","0"}},
				{null, null, {"40", "20"},{"0","0"}},
				{null, null, {"40","20","45"},{"0","0","0"}},
				{null, null, {"40", "20"},{"0","0"}},
				{null, null, {"20","40","30"},{"0","0","0"}},
				{null, null, {"20"},{"0"}},
				{null, null, {"6","20","60"},{"2","0","0"}},
				{null, null, {"6","12","20","50"},{"2","0","0","0"}},
				{null, null, {"40", "40"},{"0","0"}},
				{null, null, {"40","20","40"},{"0","0","0"}},
				{null, null, {"30", "60"},{"0","0"}},
				{null, null, {"40","20","60"},{"0","0","0"}},
				{null, null, {"40"},{"0"}},
				{null, null, {"40","20"},{"0","0"}},
				{null, null, {"40","20"},{"0","0"}},
				{null, null, {"40","20","40"},{"0","0","0"}},
				{null, null, {"10", "10"},{"0","0"}}
		};
		//текущий индекс вида фигуры
		public int shapeIndex;
		//массив полей ввода
		public EditDouble[] inputFields;
		//массив текстовых представлений результата
		public TextView[] resultViews;
		//спиннер выбора единиц измерения входных данных
		public Spinner inputUnitSpinner;
		//спиннер выбора единиц измерения результатов
		public Spinner resultUnitSpinner;
		//массивы текстовой информации для вывода в интерфейс
		//0 - текстовое описание значений
		//1 - текстовое представление результата
		//2 - значения "по-умолчанию"
		//3 - значение границы допустимого минимума
		public String[][] shapeLabels;
		//массивы для вывода имен единиц измерения и вычисления значений единиц измерения относительно основных
		//0 - входные данные, 1 - площадь, 2 - объем
		public String[][][] unitTables;
		//InputMethodManager для скрытия клавиатуры
		public InputMethodManager inputMethodManager;

		/**
		 * Builds the unit spinners, one input row per entry in gma_ip_N and one result row per
		 * entry in gma_op_N, then runs the first calculation.
		 */
		@Override
		public final void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.lf_geometry);

			setupBanner((BannerAdView)findViewById(R.id.gm_adContainerView));

			ActionBar ah = getSupportActionBar();
			if(ah != null)
			{
				ah.setDisplayHomeAsUpEnabled(true);//показать нажатие кнопки переходов по уровням иерархии
				ah.setHomeButtonEnabled(true);//включить кнопку Home в ActionBar
			}

			inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

			// The default of 0 selects the triangle. No range check is done, so an index of 26 or
			// more throws on the shapeParams lookup below.
			shapeIndex = getIntent().getIntExtra("itemId", 0);
			setTitle(getIntent().getStringExtra("itemName"));

			//создание массивов единиц измерений с локализованными названиями единиц измерения
			unitTables = new String[][][]
			{
				{getResources().getStringArray(R.array.gma_ln_value), getResources().getStringArray(R.array.gma_ln_name)},
				{getResources().getStringArray(R.array.gma_sq_value), getResources().getStringArray(R.array.gma_sq_name)},
				{getResources().getStringArray(R.array.gma_vl_value), getResources().getStringArray(R.array.gma_vl_name)},
			};

			//создание массивов для текстового отображения единиц измерения параметров из ресурсов на основе индекса фигуры
			shapeLabels = shapeParams[shapeIndex];
			//создание массива входных параметров
			shapeLabels[0] = getResources().getStringArray(getResources().getIdentifier("gma_ip_" + shapeIndex, "array", getPackageName()));
			//создание массива результатов
			shapeLabels[1] = getResources().getStringArray(getResources().getIdentifier("gma_op_" + shapeIndex, "array", getPackageName()));

			//загрузка картинки
			ImageView pictport = findViewById(R.id.gm_ivPicture);
			pictport.setImageResource(getResources().getIdentifier("gm" + shapeIndex, "drawable", getPackageName()));

			TextView tv;
			//основная таблица
			TableLayout tl = findViewById(R.id.gm_ltMain);
			//параметры строки, используемые в текстовых метках
			TableRow.LayoutParams tlp = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			tlp.span = 2;
			tlp.setMargins(0, UiHelper.dpToPx(8), 0, UiHelper.dpToPx(8));

			//параметры строки, используемые в текстовых метках
			TableRow.LayoutParams trp = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			trp.gravity = Gravity.CENTER_VERTICAL;
			trp.setMargins(UiHelper.dpToPx(16), 0, UiHelper.dpToPx(16), 0);

			TableRow tr = new TableRow(this);

			tv = new TextView(this);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setText(getString(R.string.gm_inp_units));
			tr.addView(tv, tlp);
			tl.addView(tr);

			tr = new TableRow(this);

			inputUnitSpinner = new Spinner(this);
			UiHelper.fillSpinner(this, inputUnitSpinner, -1, getResources().getStringArray(R.array.gma_un_items));
			inputUnitSpinner.setOnItemSelectedListener(this);
			tr.addView(inputUnitSpinner, tlp);

			tl.addView(tr);

			// The number of input fields comes from gma_ip_N, but defaults and minimums come from
			// shapeParams. Both must have the same length, or index 2 or 3 goes out of range.
			inputFields = new EditDouble[shapeLabels[0].length];
			for(int i = 0; i < inputFields.length; i++)
			{
				tr = new TableRow(this);

				tv = new TextView(this);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tv.setGravity(Gravity.START);
				tv.setText(shapeLabels[0][i]);
				tr.addView(tv, trp);

				inputFields[i] = new EditDouble(this);
				inputFields[i].setPrecision(2);
				// Defaults must be parseable decimals. Double.parseDouble throws on anything else.
				inputFields[i].setValue(Double.parseDouble(shapeLabels[2][i]));
				inputFields[i].setGravity(Gravity.CENTER);
				inputFields[i].setOnEditorActionListener(this);
				tr.addView(inputFields[i], trp);

				tl.addView(tr);
			}

			//заголовок
			tr = new TableRow(this);

			tv = new TextView(this);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setText(getString(R.string.gm_result));
			tr.addView(tv, tlp);
			tl.addView(tr);

			tr = new TableRow(this);

			resultUnitSpinner = new Spinner(this);
			UiHelper.fillSpinner(this, resultUnitSpinner, -1, getResources().getStringArray(R.array.gma_un_items));
			resultUnitSpinner.setOnItemSelectedListener(this);
			tr.addView(resultUnitSpinner, tlp);

			tl.addView(tr);

			//формируем основную таблицу на основе массивов с информацией
			resultViews = new TextView[shapeLabels[1].length];
			for(int i = 0; i < resultViews.length; i++)
			{
				tr = new TableRow(this);

				tv = new TextView(this);
				tv.setPadding(0, UiHelper.dpToPx(4), 0, UiHelper.dpToPx(4));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tv.setGravity(Gravity.START);
				tv.setText(shapeLabels[1][i]);
				tr.addView(tv, trp);

				resultViews[i] = new TextView(this);
				resultViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				resultViews[i].setTypeface(null, Typeface.BOLD);
				tr.addView(resultViews[i], trp);

				tl.addView(tr);
			}

			// Runs before any spinner selection event, so the selected spinner positions must
			// already be valid here.
			recalculate();
		}

		@Override
		public final boolean onCreateOptionsMenu(Menu menu)
		{
			getMenuInflater().inflate(R.menu.menu_share_help, menu);
			return true;
		}

		@Override
		public final boolean onOptionsItemSelected(MenuItem item)
		{
			switch(item.getItemId())
			{
				case R.id.action_help:
					// Help link is the docs base plus a page name from the gm_url string.
					UiHelper.openUrl(this, UiHelper.docsUrl + getString(R.string.gm_url));
					return true;

				case R.id.action_share:
					HtmlReport.beginDocument(getTitle().toString());
					HtmlReport.beginTable();

					//шапка входные данные
					HtmlReport.appendRow("#|" + getString(R.string.gm_inp_units) + "|#800000",
							"#|" + unitTables[0][1][inputUnitSpinner.getSelectedItemPosition()] + "|#000080");
					//входные данные
					for(int i = 0; i < shapeLabels[0].length; i++)
						HtmlReport.appendRow("&nbsp&nbsp" + shapeLabels[0][i], "&nbsp&nbsp" + inputFields[i].getString());

					//шапка результаты
					HtmlReport.appendRow("#|" + getString(R.string.gm_result) + "|#800000",
							"#|" + unitTables[0][1][resultUnitSpinner.getSelectedItemPosition()] + "|#000080");
					//данные результатов
					for(int i = 0; i < shapeLabels[1].length; i++)
						HtmlReport.appendRow("&nbsp&nbsp" + shapeLabels[1][i], "&nbsp&nbsp" + resultViews[i].getText().toString());

					HtmlReport.endTable();
					HtmlReport.appendFooter(this);

					Intent intent = new Intent(this, ActWebView.class);
					intent.putExtra("html", HtmlReport.html.toString());
					startActivity(intent);
					return true;

				case android.R.id.home:
					// Same up-navigation handling as in ActGeometry.
					getOnBackPressedDispatcher().onBackPressed();
					return true;

				default:
					return super.onOptionsItemSelected(item);
			}
		}

		@SuppressWarnings("EmptyMethod")
		@Override
		public final void onNothingSelected(AdapterView<?> parent){}

		@Override
		public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// Any change in either unit spinner re-runs the calculation. Nothing is cached.
			recalculate();
		}

		@Override
		public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			// Recalculates on the IME Done action or a hardware Enter. event is null for pure IME
			// actions, so it is checked before use. Returning true consumes the action.
			if(actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
			{
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				recalculate();
				return true;
			}
			return false;
		}

		//метод пересчета данных
		public final void recalculate()
		{
			int i;
			//проверяем поля ввода на минимальность
			for(i = 0; i < inputFields.length; i++)
			{
				try
				{
					//устанавливаем значение "по-умолчанию" если значение поля ввода не больше минимально допустимого
					if(inputFields[i].getValueDef() <= Double.parseDouble(shapeLabels[3][i]))
						inputFields[i].setValue(Double.parseDouble(shapeLabels[2][i]));
				}
				//в случае невозможности присвоения - также устанавливается значение "по-умолчанию"
				catch(NumberFormatException e)
				{
					inputFields[i].setValue(Double.parseDouble(shapeLabels[2][i]));
				}
			}

			double result;
			double inputData[] = new double[inputFields.length];

			for(i = 0; i < inputData.length; i++)
				inputData[i] = inputFields[i].getValueDef();//получаем значения полей в удобном массиве

			//проведение расчета на основе выбранной фигуры
			switch(shapeIndex)
			{
				//треугольник
				case 0:
					//полупериметр
					result = (inputData[0] + inputData[1] + inputData[2])/2;
					// Heron's formula on the semiperimeter. Sides that cannot form a triangle give
					// a negative product, and sqrt returns NaN. showResult then resets the inputs
					// to the defaults.
					result = Math.sqrt(result*(result - inputData[0])*(result - inputData[1])*(result - inputData[2]));
					//площадь треугольника
					showResult(0, 1, result);
					break;

				case 1:
					result = inputData[0] * inputData[1] / 2;
					showResult(0, 1, result);
					break;

				//параллелограмм
				case 2:
					result = inputData[0] * inputData[1];
					showResult(0, 1, result);
					break;

				case 3:
					result = inputData[0] * inputData[1] / 2;
					showResult(0, 1, result);
					break;

				//прямоугольник
				case 4:
					//площадь прямоугольника
					result = inputData[0] * inputData[1];
					showResult(0, 1, result);
					//диагональ прямоугольника
					result = Math.sqrt(inputData[0]*inputData[0] + inputData[1]*inputData[1]);
					showResult(1, 0, result);
					break;

				//трапеция
				case 5:
					result = ((inputData[0] + inputData[1]) / 2) * inputData[2];
					showResult(0, 1, result);
					break;

				//правильный многоугольник
				case 6:
					//площадь многоугольника
					result = (inputData[0] * inputData[1] * inputData[1]) / (4 * Math.tan(Math.PI / inputData[0]));
					showResult(0, 1, result);
					break;

				//круг
				case 7:
					//площадь круга
					result = (Math.PI * inputData[0] * inputData[0]) / 4.0;
					showResult(0, 1, result);
					//длина окружности
					result = Math.PI * inputData[0];
					showResult(1, 0, result);
					break;

				//сектор
				case 8:
					//площадь сектора круга
					result = (Math.PI * inputData[0] * inputData[0] * inputData[1]) / 360.0;
					showResult(0, 1, result);
					//длина дуги сектора
					result = (Math.PI * inputData[0] * inputData[1]) / 180.0;
					showResult(1, 0, result);
					break;

				//сегмент
				case 9:
					//площадь сегмента круга
					result = ((Math.PI * inputData[1] / 180) - Math.sin((Math.PI * inputData[1] / 180))) * ((inputData[0] * inputData[0]) / 2.0);
					showResult(0, 1, result);
					break;

				//кольцо
				case 10:
					//площадь кольца
					result = (((inputData[0]/2)*(inputData[0]/2)) - ((inputData[1]/2)*(inputData[1]/2))) * Math.PI;
					showResult(0, 1, result);
					break;

				//кольцевой сектор
				case 11:
					//площадь кольцевого сектора
					result = (((inputData[0]/2)*(inputData[0]/2)) - ((inputData[1]/2)*(inputData[1]/2))) * ((Math.PI*inputData[2])/360.0);
					showResult(0, 1, result);
					break;

				//эллипс
				case 12:
					//площадь эллипса
					result = (inputData[0] / 2) * Math.PI;
					result = (inputData[1] / 2) * result;
					showResult(0, 1, result);
					break;

				//параллелепипед
				case 13:
					//площадь поверхности
					result = 2*(inputData[0]*inputData[1] + inputData[1]*inputData[2] + inputData[0]*inputData[2]);
					showResult(0, 1, result);
					//объем
					result = inputData[0]*inputData[1]*inputData[2];
					showResult(1, 2, result);
					break;

				//куб
				case 14:
					//площадь куба
					result = 6 * (inputData[0]*inputData[0]);
					showResult(0, 1, result);
					//объем куба
					result = inputData[0]*inputData[0]*inputData[0];
					showResult(1, 2, result);
					break;

				//правильная пирамида
				case 15:
					//объем пирамиды
					result = ((inputData[1]*inputData[1]*inputData[0]) / (4 * Math.tan(Math.PI / inputData[0])));
					result = (result * inputData[2])/3.0;
					showResult(0, 2, result);
					break;

				//усеченная правильная пирамида
				case 16:
					//объем усеченной пирамиды
					result = (inputData[1]*inputData[1]*inputData[0]) / (4 * Math.tan(Math.PI / inputData[0]));
					result = result + ((inputData[2]*inputData[2]*inputData[0]) / (4 * Math.tan(Math.PI / inputData[0])));
					// Frustum volume h/3*(S1 + S2 + sqrt(S1*S2)), where S1 and S2 are the bottom
					// and top n-gon areas built from sides 1 and 2.
					result = result + Math.sqrt(((inputData[1]*inputData[1]*inputData[0]) / (4 * Math.tan(Math.PI / inputData[0])))*
							((inputData[2]*inputData[2]*inputData[0]) / (4 * Math.tan(Math.PI / inputData[0]))));
					result = (result * inputData[3])/3.0;
					showResult(0, 2, result);
					break;

				//цилиндр
				case 17:
					result = inputData[0] / 2;
					//площадь боковой поверхности
					showResult(0, 1, ((2 * Math.PI * result) * inputData[1]));
					//полная площадь поверхности
					showResult(1, 1, ((2 * Math.PI * result) * result + (2 * Math.PI * result) * inputData[1]));
					//объем цилиндра
					showResult(2, 2, inputData[1] * (Math.PI * result * result));
					break;

				//полый цилиндр
				case 18:
					result = inputData[0] / 2;
					double minSqr = inputData[1]/2;
					//площадь боковой поверхности
					showResult(0, 1, (result + minSqr) * (2 * Math.PI * inputData[2]));
					//полная площадь поверхности
					showResult(1, 1, ((result + minSqr) * (2 * Math.PI)) * (result - minSqr + inputData[2]));
					//объем полого цилиндра
					showResult(2, 2, ((result * result) - (minSqr * minSqr)) * (Math.PI * inputData[2]));
					break;

				//шар
				case 21:
					result = inputData[0] / 2;
					//площадь поверхности шара
					showResult(0, 1, (Math.PI * 4.0) * (result * result));
					//объем шара
					showResult(1, 2, (Math.PI * 4.0/3.0) * (result * result * result));
					break;

				//конус
				case 19:
					result = inputData[0] / 2;
					//площадь боковой поверхности конуса
					showResult(0, 1, (Math.PI * result)*
							Math.sqrt(inputData[1]*inputData[1] + result*result));
					//объем конуса
					showResult(1, 2, (Math.PI * result * result)*inputData[1]/3.0);
					break;

				//шаровой сектор
				case 22:
					result = inputData[0];
					//объем шарового сектора
					showResult(0, 2, 2 * Math.PI * result * result * inputData[1] / 3.0);
					break;

				//шаровой сегмент
				case 23:
					//площадь сферической поверхности сегмента
					showResult(0, 1, (2 * Math.PI * inputData[0]) * inputData[1]);
					//объем шарового сегмента
					result = (inputData[0] * 3 - inputData[1]) * (inputData[1] * inputData[1] * Math.PI);
					showResult(1, 2, result / 3.0);
					break;

				//усеченный конус
				case 20:
					result = inputData[0] / 2;
					double minRadius = inputData[1] / 2;
					//объем усеченного конуса
					result = (result * minRadius + (minRadius * minRadius + result * result)) * (Math.PI * inputData[2]);
					showResult(0, 2, result/3.0);
					break;

				//сегмент цилиндра
				case 24:
					//площадь сегмента
					double radius = inputData[0] / 2;
					// Central angle from segment height h: 2*acos(1 - h/r). If h > 2r, acos gets a
					// value below -1 and returns NaN, which leads to the reset in showResult.
					double sw = 2.0 * Math.acos(1.0 - inputData[1] / radius);
					result = 0.5 * Math.pow(radius, 2.0);
					result = (sw - Math.sin(sw)) * result;
					showResult(0, 1, result);
					//площадь поверхности сегмента
					showResult(1, 1, result * 2 + (sw * radius) * inputData[2]);
					//объем сегмента
					showResult(2, 2, result * inputData[2]);
					break;

				//сегмент круга
				case 25:
					// Input 0 is used as the radius here, unlike the diameter inputs in other
					// cases.
					result = 2*Math.acos(1 - (inputData[1]/inputData[0]));
					//площадь сегмента круга
					showResult(0, 1, (result - Math.sin(result))*((inputData[0]*inputData[0])*0.5));
					break;
			}
		}

		//метод вывода результата расчета
		public final void showResult(int index, int unitIndex, double val)
		{
			double shapePart;
			// Converts through the base unit: value * factor(input unit) / factor(result unit).
			// unitIndex picks length (0), area (1) or volume (2). The same spinner position
			// indexes each factor table, so every gma_*_value array must be aligned with
			// gma_un_items. Example: a factor of 1000 against 1 scales by 1000.
			shapePart = ((val*Double.parseDouble(unitTables[unitIndex][0][inputUnitSpinner.getSelectedItemPosition()]))/(Double.parseDouble(unitTables[unitIndex][0][resultUnitSpinner.getSelectedItemPosition()])));

			// NaN or infinity resets every input to its default and starts over. If the defaults
			// themselves produce NaN or infinity, this recursion never ends.
			if(Double.isNaN(shapePart) || Double.isInfinite(shapePart))
			{
				for(int i = 0; i < inputFields.length; i++)
					inputFields[i].setValue(Double.parseDouble(shapeLabels[2][i]));
				recalculate();
			}
			else resultViews[index].setText(UiHelper.format("%.2f %s", shapePart, unitTables[unitIndex][1][resultUnitSpinner.getSelectedItemPosition()]));
		}
	}
}
