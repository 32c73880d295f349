/*
 * Builds the scan results list from Menace items. reload splits them through ItemSorter into an
 * apps section and a system section, puts a HeaderItem before each, and wraps every entry in a
 * ListItem. The adapter tracks where each header sits, and getView, getItemViewType and bindView
 * use those positions to pick the header or item layout and to decide whether a row gets ignore
 * and remove buttons. Clicks on a row or its icon go to the ItemClickListener given to
 * setListener. Ignoring an app adds it to the comma-separated safe apps preference and removes its
 * row.
 */
package com.abc.security.AntiVirus;

import static com.abc.security.license.LicenseConfig.prefs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.padrasoft.app.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class ResultsAdapter extends ArrayAdapter<Object> {
	Context context;
	/**
	 * Index of the apps header: 0 when that section exists, else -1.
	 */
	int headerPosition = -1;
	/**
	 * Index of the system header, or -1 when there is no system section; rows after it are bound
	 * as system problems.
	 */
	int systemHeaderPosition = -1;
	/**
	 * Set equal to systemHeaderPosition by reload and moved down with it as app rows are ignored.
	 */
	int systemStart = 0;

	private ItemClickListener listener = null;

	public ResultsAdapter(Context context, List<Menace> items) {
		// Starts with an empty backing list that reload fills with HeaderItems and ListItems, so
		// rows of two types share one ArrayAdapter<Object>.
		super(context, R.layout.results_list_item, new ArrayList<>());
		this.context = context;
		reload(items);
	}

	/**
	 * Опен настройки приложения
	 */
	private void openAppSettings(final AppProblem app, final View view) {
		// Opens this package's details screen. If no activity handles that, it falls back to the
		// general app list settings, where the user must find the app.
		try {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.parse("package:" + app.getPackageName());
			intent.setData(uri);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e1) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			context.startActivity(intent);
		}
	}

	/**
	 * Добаление игнор приложения и убрать из листа
	 */
	private void ignoreAndRemove(final AppProblem app, final ListItem item, final View v) {
		// Добаление в safeApps
		if (!ThreatScanner.isSafeListed(app.getPackageName())) {
			// Appends ",<package>". For a stored "a,b" and package "c" the value becomes "a,b,c",
			// which isSafeListed then finds as an exact entry.
			prefs.setSafeApps(prefs.getSafeApps() + "," + app.getPackageName());
		}
		remove(item); // Убрать из лист сканировенная
		notifyDataSetChanged(); // обновить листа
		// Only app rows carry the ignore button, so each removed row sat above the system header
		// and moves it up one place; a header at 5 becomes 4.
		if (systemHeaderPosition != -1) {
			--systemStart;
			systemHeaderPosition = systemStart;
		}
	}

	public void addFiltered(Collection<Menace> items, Boolean safe) {
		for (Menace item : items) {
			ListItem li = new ListItem(item);
			// && binds tighter than ||, so with safe true every item is added and getApp is never
			// called. Otherwise this app's own package and safe-listed packages are dropped, and
			// getApp throws for an item that is not an AppProblem.
			if (safe || !li.getApp().getPackageName().equals("com.padrasoft.app")
					&& !ThreatScanner.isSafeListed(li.getApp().getPackageName())) {
				add(li);
			}
		}
	}

	public View inflateRow(int position, ViewGroup parent) {
		// Header positions get the header layout, and every other row gets the item layout.
		int layout = (position == headerPosition || position == systemHeaderPosition) ?
				R.layout.results_list_header : R.layout.results_list_item;
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return vi.inflate(layout, parent, false);
	}

	public void bindView(int position, View row) {
		if (position != headerPosition && position != systemHeaderPosition) {
			// Rows after the system header hold system Problems rather than apps.
			if (systemHeaderPosition != -1 && position >= systemHeaderPosition) {
				// System problems have no ignore/remove buttons
				Problem problem = ((ListItem) getItem(position)).getProblem();

				TextView titleLabel = (TextView) row.findViewById(R.id.Titlelabel);
				TextView qualityLabel = (TextView) row.findViewById(R.id.qualityApp);
				ImageView iconView = (ImageView) row.findViewById(R.id.logo);

				((LinearLayout) row.findViewById(R.id.lnIgnoreOrRemove)).setVisibility(View.GONE);

				// Both branches set colour and text, so a reused row never keeps the other risk
				// level's look.
				if (problem.isHighRisk()) {
					qualityLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.HighRiskColor));
					qualityLabel.setText(R.string.high_risk);
				} else {
					qualityLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.MediumRiskColor));
					qualityLabel.setText(R.string.medium_risk);
				}

				((RelativeLayout) row.findViewById(R.id.itemParent)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onItemClick(problem);
						}
					}
				});

				iconView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onItemClick(problem);
						}
					}
				});

				titleLabel.setText(problem.getSummary(getContext()));
				iconView.setImageDrawable(problem.getIcon(getContext()));
				return;
			}

			ListItem item = (ListItem) getItem(position);
			AppProblem app = item.getApp();

			TextView titleLabel = (TextView) row.findViewById(R.id.Titlelabel);
			TextView qualityLabel = (TextView) row.findViewById(R.id.qualityApp);
			TextView txtIgnored = (TextView) row.findViewById(R.id.txtIgnored);
			ImageView iconView = (ImageView) row.findViewById(R.id.logo);

			FancyButton btnIgnore = row.findViewById(R.id.btnIgnore);
			FancyButton btnRemove = row.findViewById(R.id.btnRemove);

			LinearLayout lnIgnoreOrRemove = row.findViewById(R.id.lnIgnoreOrRemove);
			// Set visible here because the same layout has this block hidden for system rows.
			lnIgnoreOrRemove.setVisibility(View.VISIBLE);

			/**
			 * OnClickListener для удаление или Опен настройки приложения
			 */
			btnRemove.setOnClickListener((View v) -> openAppSettings(app, v));

			/**
			 * OnClickListener Добаление игнор приложения и убрать из листа
			 */
			btnIgnore.setOnClickListener((View v) -> ignoreAndRemove(app, item, v));

			// Same risk styling as system rows, taken from the AppProblem.
			if (app.isHighRisk()) {
				qualityLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.HighRiskColor));
				qualityLabel.setText(R.string.high_risk);
			} else {
				qualityLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.MediumRiskColor));
				qualityLabel.setText(R.string.medium_risk);
			}

            LinearLayout lnRoot = (LinearLayout) row.findViewById(R.id.lnRoot);

			RelativeLayout itemParentLayout = (RelativeLayout) row.findViewById(R.id.itemParent);
			itemParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(app);
                    }
                }
            });

			iconView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onItemClick(app);
					}
				}
			});


			// Title and icon are looked up by package name through AssetReader rather than taken
			// from the AppProblem.
			titleLabel.setText(AssetReader.getTitle(getContext(), app.getPackageName()));
			iconView.setImageDrawable(AssetReader.getIcon(app.getPackageName(), getContext()));

		} else {
			// Header rows hold a HeaderItem, not a ListItem.
			HeaderItem headerItem = (HeaderItem) getItem(position);
			TextView titleLabel = (TextView) row.findViewById(R.id.Titlelabel);
			titleLabel.setText(headerItem.getTitle());
		}

	}

	/**
	 * Rows minus each header present; two headers among 7 rows give 5.
	 */
	public int getAppCount() {
		int base = super.getCount();
		if (headerPosition != -1)
			--base;
		if (systemHeaderPosition != -1)
			--base;
		return base;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a header, 1 a row before the system header, and 2 any other row. The ListView
		// reuses a row only for a position of the same type among the 3 types getViewTypeCount
		// declares.
		if (position == headerPosition || position == systemHeaderPosition)
			return 0;
		else if (position < systemHeaderPosition)
			return 1;
		else
			return 2;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// Inflates only when the ListView offers no reused row.
		if (row == null) {
			row = inflateRow(position, parent);
		}
		try {
			bindView(position, row);
		} catch (Exception e) {
			// a row that fails to bind is shown as inflated
		}
		return row;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	public void reload(List<Menace> items) {
		// Clears every row first, so reload can run again with a new list.
		this.clear();
		ArrayList<Menace> collection = new ArrayList<>();
		// ItemSorter fills collection with the app items. The list is cleared afterwards and
		// reused for the system items.
		ItemSorter.sortApps(items, collection);
		if (collection.size() > 0) {
			headerPosition = 0;
			this.add(new HeaderItem(context.getString(R.string.applications_header_text)));
			addFiltered(collection, false);
		} else {
			headerPosition = -1;
		}

		collection.clear();

		ItemSorter.sortSystem(items, collection);
		if (collection.size() > 0) {
			// The system header goes right after the app rows that passed the filter, so its index
			// is the current count; a header plus 3 apps puts it at 4.
			systemHeaderPosition = getCount();
			systemStart = systemHeaderPosition;
			this.add(new HeaderItem(context.getString(R.string.system_header_text)));
			// Added with safe true, so no system item is filtered out.
			addFiltered(collection, true);
		} else {
			systemHeaderPosition = -1;
		}
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
