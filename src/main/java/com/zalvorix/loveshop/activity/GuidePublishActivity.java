/*
 * Builds and sends a "smart guide" publish request: it loads welcome words for a spinner, collects
 * images from three picker screens, shows them in a grid and posts everything with the customer's
 * name and title. Welcome words come from a local cache first and from a POST only when the device
 * is online and the cache is empty. All three pickers return under request code 392 and refill
 * selectedPhotos and selectedListDesigns, and selectedDesigns is rebuilt as the grid's merged view
 * of both. Deleting from the grid goes through a confirmation dialog that routes back into onClick
 * and removes the item from its source list as well. Any reply to the publish request finishes the
 * activity with RESULT_OK and guide_reload=1.
 */
package com.zalvorix.loveshop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Design;
import com.zalvorix.loveshop.model.ListDesign;
import com.zalvorix.loveshop.model.PublishPhotos;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.util.UpdateHelper;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 智能导购发布页面
 */
public class GuidePublishActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
	@ViewInject(R.id.welcome_spinner)
	Spinner welcomeSpinner;
	@ViewInject(R.id.spinner_grid)
	PullToRefreshGridView gridView;
	@ViewInject(R.id.spinner_name_edit)
	EditText nameEdit;
	@ViewInject(R.id.spinner_content_edit)
	EditText contentEdit;
	@ViewInject(R.id.spinner_mr_radio)
	RadioButton mrRadio;
	@ViewInject(R.id.layout_empty)
	LinearLayout emptyLayout;
	@ViewInject(R.id.layout_content)
	LinearLayout contentLayout;
	@ViewInject(R.id.submit_layout)
	Button submitButton;
	/**
	 * Created on the first refreshWordAdapter call and backed directly by welcomeWords, so
	 * appending to that list and calling notifyDataSetChanged is enough to show new words.
	 */
	ArrayAdapter<String> wordAdapter;

	@ViewInject(R.id.title_text)
	private TextView titleText;// 标题
	@ViewInject(R.id.head_right_text)
	private TextView publishText;// 发布



	/**
	 * Created on the first refreshGrid call over selectedDesigns; later calls only notify it, so
	 * selectedDesigns must keep the same list instance.
	 */
	private GuidePublishGridAdapter gridAdapter;


	/**
	 * Dialog views are looked up once, inside the first showDialog call, and reused afterwards.
	 */
	private TextView dialogTitleText;
	private TextView dialogConfirmText;
	private TextView dialogCancelText;
	private LinearLayout dialogOkLayout;// 取消按钮
	private LinearLayout dialogDeleteLayout;// 删除按钮







	/**
	 * Spinner data; parseWelcomeWords only appends to it, and onItemSelected reads it by position.
	 */
	private List<String> welcomeWords = new ArrayList<String>();
	/**
	 * What the grid shows: each entry of selectedPhotos plus one Design per entry of
	 * selectedListDesigns. It is null until initGrid runs.
	 */
	ArrayList<Design> selectedDesigns;// GridView用于显示图片
	/**
	 * Sent as the request's image list and handed to every picker as "selecteds".
	 */
	ArrayList<Design> selectedPhotos = new ArrayList<Design>();
	/**
	 * Sent as the request's effect list and handed to every picker as "listSelecteds".
	 */
	ArrayList<ListDesign> selectedListDesigns = new ArrayList<ListDesign>();//发布请求
	/**
	 * Passed to each picker as "key_max".
	 */
	private int maxCount = 10;

	/**
	 * Grid index recorded by onItemClick and read by the dialog's delete branch, so it must be set
	 * before the dialog is shown.
	 */
	private int selectedPosition = 0;

	private Dialog dialog = null;


	/**
	 * Sent as the title; it stays empty until the spinner reports a selection.
	 */
	String selectedWord = "";



	/**
	 * Used both as the request URL and as the cache key, so readCache and writeCache look up the
	 * same entry.
	 */
	private String welcomeWordsUrl = "";

	private Gson gson = new Gson();

	/**
	 * Order matters: index 0 is the toggle button and indices 1 to 3 are the picker buttons, and
	 * expandMenu and collapseMenu address imageViews by these indices.
	 */
	private int[] tabIds = { R.id.float_1 , R.id.float_2, R.id.float_3,R.id.float_4 };
	List<ImageView> imageViews = new ArrayList<ImageView>();
	private HttpHandler<String> loadHandler;

	private HttpHandler<String> submitHandler;
	/**
	 * Starts true and is flipped by expandMenu and collapseMenu; the float_1 button reads it to
	 * decide which one to run.
	 */
	private boolean menuExpanded= true;


	/**
	 * Zero means "not chosen"; onActivityResult overwrites these only with non-zero values, so a
	 * picker that returns 0 keeps the earlier choice.
	 */
	int communityId = 0;
	int apartmentId = 0;

	/**
	 * 初始化
	 */
	private void initPreferences()
	{

		// Must come first: it fills the @ViewInject fields and binds the @OnClick handler for the
		// header views, and every later step uses those fields.
		ViewUtils.inject(this);

		// Adds each button to imageViews in tabIds order and routes its clicks to onClick.
		for (int i = 0; i < tabIds.length; i++) {
			ImageView iv = (ImageView) findViewById(tabIds[i]);
			iv.setOnClickListener(this);
			imageViews.add(iv);
		}




		titleText.setText("智能导购");
		publishText.setText("发布");

		publishText.setVisibility(View.VISIBLE);

		// DISABLED turns off pull-to-refresh, so the grid only shows the current selection.
		gridView.setMode(Mode.DISABLED);
		gridView.setOnItemClickListener(this);

		// May parse cached words synchronously, which touches the spinner and layouts, so it needs
		// the views injected above.
		loadWelcomeWords();
		initGrid();
		bindListeners();

	}


	/**
	 * Moves the three picker buttons from their collapsed offsets back to zero, spins each one
	 * from 360 to 0 degrees and turns the toggle from 45 to 0. Button 2 moves diagonally because
	 * it slides on both X and Y from -80dp. menuExpanded is set as soon as the animation starts,
	 * not when it ends.
	 */
	private void expandMenu(int duration)
	{
		// 设置平移动画
		// 旋转 45~0
		ObjectAnimator menuRotation = ObjectAnimator.ofFloat(imageViews.get(0), "rotation",
				new float[] { 45f, 0f });
		ObjectAnimator photosSlideX = ObjectAnimator.ofFloat(
				imageViews.get(1),
				"translationX",
				new float[] { -UpdateHelper.dp2px(this, 100), 0f });

		ObjectAnimator listSlideX = ObjectAnimator.ofFloat(
				imageViews.get(2),
				"translationX",
				new float[] { -UpdateHelper.dp2px(this, 80), 0f });

		ObjectAnimator designSlideY = ObjectAnimator.ofFloat(
				imageViews.get(3),
				"translationY",
				new float[] {
						-UpdateHelper.dp2px(this, 100), 0f });

		// 旋转360度
		ObjectAnimator photosSpin = ObjectAnimator.ofFloat(imageViews.get(1), "rotation",
				new float[] { 360f, 0f });

		ObjectAnimator listSpin = ObjectAnimator.ofFloat(imageViews.get(2), "rotation",
				new float[] { 360f, 0f });

		ObjectAnimator designSpin = ObjectAnimator.ofFloat(imageViews.get(3), "rotation",
				new float[] { 360f, 0f });
		ObjectAnimator listSlideY = ObjectAnimator.ofFloat(
				imageViews.get(2),
				"translationY",
				new float[] {
						-UpdateHelper.dp2px(this, 80), 0f });

		menuRotation.addListener(new ExpandMenuAnimatorListener(this));

		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.setInterpolator(new BounceInterpolator());
		set.playTogether(menuRotation, photosSlideX, listSlideX, designSlideY, photosSpin, listSpin, designSpin,listSlideY);
		set.start();
		menuExpanded = true;

	}

	/**
	 * Each single-value ofFloat animates from the button's current value to the target, for
	 * example button 1 to -100dp on X. These targets are exactly the start values expandMenu uses,
	 * so the two methods reverse each other.
	 */
	private void collapseMenu(int duration)
	{

		// 设置平移动画
		// 旋转 0~45
		ObjectAnimator menuRotation = ObjectAnimator.ofFloat(imageViews.get(0), "rotation",
				new float[] { 0f, 45f });

		ObjectAnimator photosSlideX = ObjectAnimator.ofFloat(imageViews.get(1), "translationX",
				new float[] { -UpdateHelper.dp2px(this, 100) });

		ObjectAnimator listSlideX = ObjectAnimator.ofFloat(imageViews.get(2), "translationX",
				new float[] { -UpdateHelper.dp2px(this, 80) });

		ObjectAnimator designSlideY = ObjectAnimator.ofFloat(imageViews.get(3), "translationY",
				new float[] { -UpdateHelper.dp2px(this, 100) });


		// 旋转360度
		ObjectAnimator photosSpin = ObjectAnimator.ofFloat(imageViews.get(1), "rotation",
				new float[] { 0f, 360f });
		ObjectAnimator listSpin = ObjectAnimator.ofFloat(imageViews.get(2), "rotation",
				new float[] { 0f, 360f });
		ObjectAnimator designSpin = ObjectAnimator.ofFloat(imageViews.get(3), "rotation",
				new float[] { 0f, 360f });
		ObjectAnimator listSlideY = ObjectAnimator.ofFloat(imageViews.get(2), "translationY",
				new float[] { 0f, -UpdateHelper.dp2px(this, 80)});
		menuRotation.addListener(new CollapseMenuAnimatorListener(this));
		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.setInterpolator(new BounceInterpolator());
		set.playTogether(menuRotation, photosSlideX, listSlideX, designSlideY,listSlideY, photosSpin, listSpin,designSpin);
		set.start();
		menuExpanded = false;

	}



	/**
	 * Acts only when ResultStatus is "Success". Result.welcomeworld is read as text and parsed by
	 * Gson as a string list; for example "[\"a\",\"b\"]" appends two words and hides both layouts.
	 * A null or empty list shows the empty layout instead. Bad JSON or a missing Result object
	 * ends in the catch, which leaves layouts and adapter unchanged.
	 */
	void parseWelcomeWords(String res)
	{
		try
		{
			JSONObject obj = new JSONObject(res);

			JSONObject result = obj.optJSONObject("Result");

			if (obj.optString("ResultStatus").equals("Success"))
			{
				List<String> list = gson.fromJson(result.optString("welcomeworld"), new TypeToken<List<String>>()
				{
				}.getType());

				if (list != null && list.size() > 0)
				{
					hideLayouts();
					welcomeWords.addAll(list);

				} else if (list == null || list.size() == 0)
				{
					showEmptyLayout();
				}

				refreshWordAdapter();

			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Cached data always wins: with data cached, no request is sent even when online. Offline with
	 * an empty cache shows the content layout directly.
	 */
	final void loadWelcomeWords()
	{
		welcomeWordsUrl = "http://shop.example/api/DesignService/getWelcomeWords";
		if (HttpHelper.isNetworkAvailable(this))
		{
			// 读取本地缓存
			String data = com.zalvorix.loveshop.util.CacheUtils.readCache(this, welcomeWordsUrl, 1, "cache");
			if (com.zalvorix.loveshop.util.StringUtils.isNotEmpty(data))
			{
				Log.i("info", "本地data===>" + data);
				parseWelcomeWords(data);
				Log.i("info", "有网==本地");
			} else
			{
				requestWelcomeWords();
			}
		} else
		{
			String data = com.zalvorix.loveshop.util.CacheUtils.readCache(this, welcomeWordsUrl, 1, "cache");
			// 读取本地缓存
			if (com.zalvorix.loveshop.util.StringUtils.isNotEmpty(data))
			{
				parseWelcomeWords(data);
				Log.i("info", "没网==本地");
			} else
			{
				showContentLayout();
			}
		}
	}

	/**
	 * 请求欢迎词
	 */
	private void requestWelcomeWords()
	{

		try
		{
			// The handler is kept so onDestroy can cancel an in-flight request.
			RequestParams params = HttpHelper.getRequestParams();

			loadHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, welcomeWordsUrl, params, new RequestCallBack<String>()
			{

				@Override
				public void onFailure(HttpException error, String msg)
				{
					// A network failure shows the content layout, the same as having no cache
					// while offline.
					showContentLayout();

				}

				@Override
				public void onSuccess(ResponseInfo<String> result)
				{
					try
					{
						Log.i("info", "guideFragment==>" + result.result);
						// Only a Success response is cached, before parsing.
						if (new JSONObject(result.result).optString("ResultStatus").equals("Success")) {
							com.zalvorix.loveshop.util.CacheUtils.writeCache(GuidePublishActivity.this, result.result, welcomeWordsUrl, 1, "cache");
						}

						// parseWelcomeWords catches its own errors, so the catch below is reached
						// only when the body is not valid JSON or the cache write throws.
						parseWelcomeWords(result.result);

					} catch (Exception e)
					{
						showContentLayout();
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Builds the adapter on the first call and only notifies it afterwards, so the spinner keeps
	 * its adapter instance.
	 */
	private void refreshWordAdapter()
	{

		if (wordAdapter == null)
		{
			Log.i("info", "guideFragment==>refresh");
			wordAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, welcomeWords);
			wordAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			welcomeSpinner.setAdapter(wordAdapter);
		}
		else
		{
			wordAdapter.notifyDataSetChanged();
		}

	}




	/**
	 * The three helpers below set the page's three states: content shown, empty shown, or both
	 * hidden once words have loaded.
	 */
	final void showContentLayout()
	{
		emptyLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	private void showEmptyLayout()
	{
		emptyLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
	}

	final void hideLayouts()
	{
		emptyLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
	}

	/**
	 * Creates selectedDesigns before the grid adapter wraps it; refreshGrid must not run before
	 * this.
	 */
	private void initGrid()
	{

		try
		{
			selectedDesigns = new ArrayList<Design>();
			refreshGrid();

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 刷新布局
	 */
	final void refreshGrid()
	{


		if (gridAdapter == null)
		{
			Log.i("info", "guideFragment==>refresh");
			gridAdapter = new GuidePublishGridAdapter(this, this, selectedDesigns);
			gridView.setAdapter(gridAdapter);
		}
		else
		{
			gridAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 事件绑定
	 */
	private void bindListeners()
	{
		welcomeSpinner.setOnItemSelectedListener(this);
		submitButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			}
		});




	}

	/**
	 * 删除图片的确认弹出框
	 */
	private void showDialog()
	{


		if (dialog == null)
		{

			dialog = new Dialog(this, R.style.dialog_untran);
			dialog.setContentView(R.layout.dialog_select);
			dialog.setCanceledOnTouchOutside(false);
			dialogOkLayout = (LinearLayout) dialog.findViewById(R.id.dialog_cancel_layout);// 取消
			dialogDeleteLayout = (LinearLayout) dialog.findViewById(R.id.dialog_delete_layout);// 删除
			dialogTitleText = (TextView) dialog.findViewById(R.id.title_text);
			dialogConfirmText = (TextView) dialog.findViewById(R.id.dialog_confirm_text);
			dialogCancelText = (TextView) dialog.findViewById(R.id.dialog_cancel_text);

			dialogConfirmText.setText("确定");// 确定
			dialogCancelText.setText(getResources().getString(R.string.cancel));// 取消

			dialogTitleText.setVisibility(View.VISIBLE);// 显示标题

			dialogOkLayout.setOnClickListener(this);// 取消
			dialogDeleteLayout.setOnClickListener(this);// 删除

		}
		dialog.show();

	}


	/**
	 * Fills a PublishPhotos object from the form and the selections, sends its string form as a
	 * UTF-8 body and finishes in every callback path. The caller must ensure selectedDesigns is
	 * non-empty, because the log below reads its first entry; onClick checks this first.
	 */
	private void submitPublish()
	{

		try
		{
			String sex = mrRadio.isChecked() ? "先生" : "女士";

			RequestParams params = HttpHelper.getRequestParams();

			PublishPhotos vo = new PublishPhotos();

			vo.setContent(com.zalvorix.loveshop.util.StringUtils.isNotEmpty(contentEdit.getText().toString()) ? contentEdit.getText()
					.toString() : "");
			// The shop id comes from the preferences field of the base activity and defaults to an
			// empty string.
			vo.setShopId(preferences.getString("shopId", ""));
			vo.setSex(sex);
			vo.setTitle(selectedWord);
			vo.setCustomerName(nameEdit.getText().toString());
			vo.setImage(selectedPhotos);
			vo.setSetEffect(selectedListDesigns);
			vo.setCommunityId(communityId);
			vo.setApartmentId(apartmentId);

			Log.i("info", "json==>" + vo.toString());
			Log.i("info", "selecteds==>" + selectedDesigns.get(0).getImageId());

			// An exception thrown before send, for example while building the entity, is only
			// logged and leaves the activity open.
			params.setBodyEntity(new StringEntity(vo.toString(), "UTF-8"));

			submitHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://shop.example/api/DesignService/addSmartShoper", params,
					new RequestCallBack<String>()
					{

						@Override
						public void onFailure(HttpException error, String msg)
						{
							// Failure, success, a non-success status and an unreadable reply all
							// set RESULT_OK with guide_reload=1 and finish. The caller therefore
							// reloads no matter what happened, and only the toast differs.
							Intent intent = new Intent();
							intent.putExtra("guide_reload", 1);
							setResult(RESULT_OK, intent);

							finish();

						}

						@Override
						public void onSuccess(ResponseInfo<String> result)
						{
							try
							{
								Log.i("info", "guideFragment==>" + result.result);

								JSONObject obj = new JSONObject(result.result);

								if (obj.optString("ResultStatus").equals("Success"))
								{
									ToastUtils.showShort(GuidePublishActivity.this, "发布成功");
								} else
								{
									ToastUtils.showShort(GuidePublishActivity.this, "发布失败");

								}

								Intent intent = new Intent();
								intent.putExtra("guide_reload", 1);
								setResult(RESULT_OK, intent);

								finish();

							} catch (Exception e)
							{
								ToastUtils.showShort(GuidePublishActivity.this, "发布失败");
								Intent intent = new Intent();
								intent.putExtra("guide_reload", 1);
								setResult(RESULT_OK, intent);

								finish();
							}

						}
					});

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// All three pickers reply with request code 392, so one branch handles them all.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 392:
				{
					if (data != null)
					{
						try
						{
							if (data.getExtras().getInt("communityId", 0) != 0)
							{
								communityId = data.getExtras().getInt("communityId", 0);
							}

							if (data.getExtras().getInt("apartmentId", 0) != 0)
							{
								apartmentId = data.getExtras().getInt("apartmentId", 0);
							}

							// Both lists are cleared and rebuilt from the "list" extra, so the
							// returned photos replace the earlier ones rather than being added to
							// them.
							selectedDesigns.clear();
							selectedPhotos.clear();
							selectedPhotos.addAll((ArrayList<Design>) data.getExtras().getSerializable("list"));
							selectedDesigns.addAll(selectedPhotos);

							Log.i("info", "onActivityResult=selecteds=>" + selectedDesigns.size());

							// selectedListDesigns is replaced only when "listSelecteds" is
							// present.
							if ((ArrayList<ListDesign>) data.getExtras().getSerializable("listSelecteds") != null)
							{
								selectedListDesigns.clear();
								selectedListDesigns.addAll((ArrayList<ListDesign>) data.getExtras().getSerializable("listSelecteds"));

								Log.i("info", "onActivityResult=listSelecteds=>" + selectedListDesigns.size());
								// Turns each ListDesign into a Design and adds it unless
								// Design.equals finds a match. For example, 2 photos and 3 list
								// designs, one of which equals a photo, give a grid of 4.
								for(ListDesign listDesign:selectedListDesigns)
								{
									Design design = new Design(listDesign.getStyle(),listDesign.getThemetid(),listDesign.getImage(),listDesign.getStyle(),listDesign.getThemetid());
									if(!selectedDesigns.contains(design))
									{
										selectedDesigns.add(design);
									}

								}
							}

							refreshGrid();

						} catch (Exception e)
						{
							e.printStackTrace();
						}

					}

				}
					break;
			}
		}

	}


	@Override
	@OnClick({ R.id.head_left_image, R.id.head_right_text })
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.head_left_image:
			{
				finish();

				break;
			}
			case R.id.head_right_text:
			{
				// Publishing needs a non-empty name first and then at least one grid item; only
				// then does submitPublish run, which also meets its non-empty precondition.
				if(StringUtils.isNotEmpty(nameEdit.getText().toString())==false)
				{
					ToastUtils.showShort(this, "请输入姓名");
				}
				else if(selectedDesigns!=null&&selectedDesigns.size()==0)
				{
					ToastUtils.showShort(this, "请上传产品图片");
				}
				else
				{
					submitPublish();
				}
				break;
			}
			case R.id.float_1:
			{
				// The toggle uses a 500 ms animation; the picker buttons below use 100 ms.
				if (menuExpanded)
				{
					collapseMenu(500);
				} else
				{
					expandMenu(500);
				}
				break;
			}
			case R.id.float_2:
			{

				// Each picker first snaps the menu open, then sends the current selections and the
				// limit and waits for code 392.
				expandMenu(100);
				Intent intent = new Intent();
				intent.setClass(this, GuidePhotosActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("selecteds", selectedPhotos);
				bundle.putSerializable("listSelecteds", selectedListDesigns);
				bundle.putInt("key_max", maxCount);
				intent.putExtras(bundle);
				startActivityForResult(intent, 392);
				break;
			}
			case R.id.float_3:
			{

				expandMenu(100);
				Intent intent = new Intent();
				intent.setClass(this, GuideListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("selecteds", selectedPhotos);
				bundle.putSerializable("listSelecteds", selectedListDesigns);
				bundle.putInt("key_max", maxCount);
				// Only this picker also receives the current community and apartment ids.
				bundle.putInt("communityId", communityId);
				bundle.putInt("apartmentId", apartmentId);
				intent.putExtras(bundle);
				startActivityForResult(intent, 392);

				break;
			}
			case R.id.float_4:
			{

				expandMenu(100);
				Intent intent = new Intent();
				intent.setClass(this, GuideDesignActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("selecteds", selectedPhotos);
				bundle.putSerializable("listSelecteds", selectedListDesigns);
				bundle.putInt("key_max", maxCount);
				intent.putExtras(bundle);
				startActivityForResult(intent, 392);

				break;
			}
			case R.id.dialog_cancel_layout:
			{

				dialog.dismiss();
				break;
			}
			case R.id.dialog_delete_layout:
			{
				Log.i("info", "=========exitLL====");
				dialog.dismiss();
				// A null or zero themetid marks an item that came from selectedPhotos. Any other
				// item is removed from selectedListDesigns through a key built from its themetid
				// and style, which depends on ListDesign.equals treating that key as equal. The
				// grid entry is then removed by index.
				if(selectedDesigns.get(selectedPosition).getThemetid()==null||selectedDesigns.get(selectedPosition).getThemetid()==0)
				{
					selectedPhotos.remove(selectedDesigns.get(selectedPosition));
				}
				else
				{
					Design design = selectedDesigns.get(selectedPosition);
					ListDesign key = new ListDesign(design.getThemetid(),design.getStyle(), "", "", "", "");
					selectedListDesigns.remove(key);
				}

				selectedDesigns.remove(selectedPosition);
				refreshGrid();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_publish);
		initPreferences();

	}

	/**
	 * Cancelling the pending requests keeps their callbacks from touching views or calling finish
	 * after the activity is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		if (loadHandler != null)
			loadHandler.cancel();

		if (submitHandler != null)
			submitHandler.cancel();

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Stores the tapped index for the dialog's delete branch.
		selectedPosition = position;
		showDialog();

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The selected view is cast to TextView and restyled; the cast relies on the spinner's
		// item layout being a TextView.
		TextView tv = (TextView) view;
		tv.setTextColor(Color.parseColor("#048bff"));
		tv.setTextSize(14.0f);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setEllipsize(TruncateAt.END);
		selectedWord = welcomeWords.get(position);

		Log.i("info", "onItemSelected==>" + selectedWord);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		Log.i("info", "onNothingSelected");

	}
}
