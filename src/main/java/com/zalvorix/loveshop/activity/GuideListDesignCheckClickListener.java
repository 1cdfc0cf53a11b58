/*
 * Click handler for one design row that toggles its checkbox and keeps the row's ListDesign, the
 * activity's selectedListDesigns and the confirm button in step. Unchecking removes the design
 * from the selection. Checking adds it unless it is already selected or the selection has reached
 * maxCount, in which case a toast shows the limit.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Design;
import com.zalvorix.loveshop.model.ListDesign;
import com.zalvorix.loveshop.util.ToastUtils;

class GuideListDesignCheckClickListener implements View.OnClickListener {

	final GuideListActivity activity;
	private final ListDesign design;

	GuideListDesignCheckClickListener(GuideListActivity activity,
			ListDesign design) {
		this.activity = activity;
		this.design = design;
	}

	@Override
	public void onClick(View v) {
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.design_checkbox);

		if (checkBox.isChecked()) {
			checkBox.setChecked(false);
			design.setCheck(false);
			activity.selectedListDesigns.remove(design);

		} else {
			if (!activity.selectedListDesigns.contains(design)) {
				// The limit counts both selection lists: maxCount 3 with 2 list designs and 1
				// design selected gives 3, so nothing is added.
				if ((activity.selectedListDesigns.size() + activity.selectedDesigns
						.size()) == activity.maxCount) {
					ToastUtils.showShort(activity, String.format(
							activity.getString(R.string.msg_firstsetcount),
							activity.maxCount));
				} else {
					// another community or apartment was chosen: drop the earlier selections
					if (activity.communityId != activity.selectedCommunityId
							|| activity.apartmentId != activity.selectedApartmentId) {
						for (ListDesign listDesign : activity.selectedListDesigns) {
							// Rebuilds a Design from the list design's fields so that
							// selectedDesigns.contains and remove can find the entry through
							// Design's equality.
							Design design1 = new Design(listDesign.getStyle(),
									listDesign.getThemetid(),
									listDesign.getImage(),
									listDesign.getStyle(),
									listDesign.getThemetid());
							if (activity.selectedDesigns.contains(design1)) {

								Log.i("info",
										"apartIds.remove(de)");
								activity.selectedDesigns.remove(design1);
							}
						}

						activity.selectedListDesigns.clear();
					}
					Log.i("info",
							"listSelecteds.size()==>"
									+ activity.selectedListDesigns.size());
					design.setCheck(true);
					activity.selectedListDesigns.add(design);
					checkBox.setChecked(true);

				}
			}
		}

		// The confirm button stays visible only while at least one list design is selected.
		if (activity.selectedListDesigns != null
				&& activity.selectedListDesigns.size() > 0) {
			activity.confirmText.setVisibility(View.VISIBLE);
		} else {
			activity.confirmText.setVisibility(View.GONE);
		}

	}
}
