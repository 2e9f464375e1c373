/*
 * Builds the main screen: a navigation drawer and a table of menu rows read from string-array
 * resources, each row tagged with the numeric id stored in its array. Tapping a row goes to
 * onClick, which maps the id to a screen. Ids 3, 4 and 7 open the document list with different
 * "ind" values; the other handled ids open their own activity with the row text and id as extras.
 * Drawer selections go to NavigationItemHandler, and onDestroy closes the shared database helper
 * if one exists.
 */
package com.common.kip;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;

import com.axsoft.kip.R;
import com.common.kip.electric.ActElectric;
import com.google.android.material.internal.NavigationItemHandler;
import com.google.android.material.navigation.NavigationView;
import com.yandex.mobile.ads.banner.BannerAdView;

import app.calc.BaseActivity;
import app.calc.SuDatabaseHelper;
import app.calc.UiHelper;

public class ActMain extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener
{
	public TableLayout menuLayout;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lf_main);

		setupBanner((BannerAdView)findViewById(R.id.mn_adContainerView));

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.nav_drawer_open, R.string.nav_drawer_close);
		drawer.addDrawerListener(toggle);//добавляем слушатель drawer
		toggle.syncState();//синхронизация кнопки тулбара с состоянием drawer

		NavigationView navigationView = findViewById(R.id.mn_navView);
		navigationView.getMenu().findItem(R.id.nav_pro).setVisible(true);
		navigationView.setNavigationItemSelectedListener(this);

		menuLayout = findViewById(R.id.mn_ltMain);

		//формирование основной таблицы
		String[] menuBlock;
		int itemId;
		TextView tv;
		String text;
		// Reads the arrays appa_mm_0, appa_mm_1 and so on in order. The loop has no bound and ends
		// only when getIdentifier returns 0 for the next missing name, so a new menu item needs
		// the next consecutive array.
		for(int i = 0;;i++)
		{
			int arrayId = getResources().getIdentifier(UiHelper.format("appa_mm_%s", i), "array", getPackageName());
			if(arrayId == 0) break;//если ресурс не найден - прервать цикл
			menuBlock = getResources().getStringArray(arrayId);
			//если размер массива соответствует необходимому а блок не требует пропуска
			if(menuBlock.length > 0 && i != 4)
			{
				text = menuBlock[0];
				// The second element must be an integer string, or parseInt throws and onCreate
				// fails. For example, {"Geometry", "5"} gives a row tagged 5 that opens
				// ActGeometry.
				itemId = Integer.parseInt(menuBlock[1]);

				TableRow tableRow = new TableRow(this);

				tv = new TextView(this);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tv.setText(text);
				//установка отступов
				tv.setPadding(UiHelper.indent, UiHelper.rowPadding, 0, UiHelper.rowPadding);

				//установка фона, присваевание тега и навешивание обработчика нажатий
				tableRow.setBackgroundResource(R.drawable.my_row_selector);
				tableRow.setTag(itemId);
				tableRow.setOnClickListener(this);

				tableRow.addView(tv);
				menuLayout.addView(tableRow);
			}
		}

		// The callback is bound to this activity's lifecycle, so the dispatcher removes it when
		// the activity is destroyed.
		getOnBackPressedDispatcher().addCallback(this, new DrawerBackCallback(this));
	}

	/**
	 * The drawer's actions are NavigationItemHandler's; the drawer closes after each.
	 */
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item)
	{
		NavigationView navigationView = findViewById(R.id.mn_navView);
		return new NavigationItemHandler(navigationView).onMenuItemSelected((MenuBuilder) navigationView.getMenu(), item);
	}

	@Override
	public final void onDestroy()
	{
		// Checking the static field first means getInstance is called only when a helper already
		// exists.
		if(SuDatabaseHelper.instance != null) SuDatabaseHelper.getInstance(this).close();
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		String invText;
		// Unboxes the Integer set as the tag in onCreate; only rows built there have this
		// listener.
		int invId = ((int)v.getTag());
		invText = ((TextView)((TableRow)v).getChildAt(0)).getText().toString();
		Intent intent;
		// Stays null for an id the switch does not handle, so such a click does nothing.
		intent = null;

		switch(invId)
		{
			case 0:
				//физические константы
				intent = new Intent(this, ActPhysValues.class);
				break;
			case 3:
				Intent intent1 = new Intent(this, ActDocList.class);
				intent1.putExtra("title", invText);
				intent1.putExtra("ind", 0);
				startActivity(intent1);
				return;
			case 5:
				//геометрия
				intent = new Intent(this, ActGeometry.class);
				break;
			case 1:
				intent = new Intent(this, ActScaleCalc.class);
				break;
			case 6:
				intent = new Intent(this, ActSU.class);
				break;
			case 4:
				Intent intent2 = new Intent(this, ActDocList.class);
				intent2.putExtra("title", invText);
				intent2.putExtra("ind", 2);
				startActivity(intent2);
				return;
			case 8:
				intent = new Intent(this, ActElectric.class);
				break;
			case 9:
				intent = new Intent(this, ActEnCalcs.class);
				break;
			case 2:
				//конвертация температуры датчика
				intent = new Intent(this, ActTempSensors.class);
				break;
			case 7:
				Intent intent3 = new Intent(this, ActDocList.class);
				intent3.putExtra("title", invText);
				intent3.putExtra("ind", 1);
				startActivity(intent3);
				return;
		}

		if(intent != null)
		{
			intent.putExtra("itemName", invText);
			intent.putExtra("itemId", invId);
			startActivity(intent);
		}
	}
}
