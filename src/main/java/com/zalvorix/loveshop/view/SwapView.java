/*
 * A RelativeLayout that hosts a ViewPager carousel of images, either remote images named by
 * SwapBean entries or local drawable ids, with an optional endless loop and timed auto-advance.
 * The caller sets options and data (setScale, setIsRecycle, setDatas or initData), then calls init
 * to inflate the layout and inject views, then initViewPager to attach the adapter and listeners
 * and start the timer. MyPagerAdapter inflates each page and loads its image, and onPageSelected
 * passes the page index to setCurrentView, which updates the counter and caption texts and resets
 * zoom on a neighbouring gesture page. mHandler drives auto-advance with delayed MSG_CHANGE_PHOTO
 * messages, which touch, stop and reStart cancel or requeue.
 */
package com.zalvorix.loveshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.ViewPager.PageTransformer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.SwapBean;
import com.zalvorix.loveshop.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.polites.android.GestureImageView;

import java.util.ArrayList;
import java.util.List;

public class SwapView extends RelativeLayout {
	
	/** 切换时间 3000毫秒**/
	private static final int PHOTO_CHANGE_TIME = 3000;

	Context mContext;

	private BitmapDisplayConfig config;
	@ViewInject(R.id.viewPager)
	ViewPager topViewPager;
	@ViewInject(R.id.unity_ll)
	LinearLayout unityLL;
	@ViewInject(R.id.word_info_unity_tv)
	TextView infoTv;
	private BitmapUtils bmUtils;

	/**
	 * Remote image entries; when non-empty, the adapter uses them before imageResId, and they
	 * supply the caption texts.
	 */
	List<SwapBean> topList = new ArrayList<SwapBean>();
	List<ImageView> topImageViews = new ArrayList<ImageView>();

	/**
	 * Local drawable ids, used only when topList is empty and indexed by position % counts.
	 */
	int[] imageResId;

	/**
	 * Default layout inflated by init unless a non-zero id is passed.
	 */
	private int layId = R.layout.layout_swapview;

	onItemClickListener itemClickListener;

	/** 是否循环播放 **/
	Boolean isRecycle = true;
	/** 切换动画时长 **/
	private int scrollTime = 1500;

	/**
	 * Chooses the page layout: false gives a plain FIT_XY ImageView page tagged true; true gives a
	 * GestureImageView page tagged false, whose image view is tagged with its adapter position.
	 */
	boolean isScale = false;
	private boolean isInit = false;
	private int currentPoi = 0;
	/**
	 * Number of real images, set by setDatas or initData; the adapter and onPageSelected take
	 * positions modulo this value, so it must be non-zero before paging starts.
	 */
	int counts;

	private int mPosition = 0;

	@ViewInject(R.id.word_tv)
	private TextView titleTv;
	@ViewInject(R.id.word_unity_tv)
	private TextView numberTv;
	
	/**
	 * Raw pager position from the last time setCurrentView reset a gesture page; it is compared
	 * with the new position to tell which way the user swiped.
	 */
	private int lastPosition;


	/**
	 * position is the real image index and mPosition the raw pager index; the method updates the
	 * texts and may reset zoom on the page the user just left.
	 */
	final void setCurrentView(final int position, final int mPosition) {
		Log.i("info",
				"topViewPager.getChildCount()=========================>"
						+ topViewPager.getChildCount());

		if (topViewPager.getChildCount() != 0) {
			Log.i("info", "mPosition%ChildCount=========================>"
					+ mPosition % topViewPager.getChildCount());
		}

		// temposition is the raw position of the page on the side the user came from: with
		// lastPosition 10 and mPosition 11, it is 10, and the child looked at is (11-1) %
		// childCount.
		int temposition = mPosition;
		View show = null;
		// With no children yet, show stays null and no reset happens.
		if(topViewPager.getChildCount()==0){
			show = null;
		}else if(lastPosition < mPosition){
			Log.i("info", "向左滑");
			temposition = mPosition-1;
			show = topViewPager.getChildAt((topViewPager.getChildCount() == 0 ? 0 : (mPosition-1) % topViewPager.getChildCount()));
		}else{
			temposition = mPosition + 1;
			Log.i("info", "向右滑");
			show = topViewPager.getChildAt((topViewPager.getChildCount() == 0 ? 0 : (mPosition +1) % topViewPager.getChildCount()));
		}

		// Only gesture pages carry a false Boolean tag, so plain pages are skipped; lastPosition
		// advances only inside this branch.
		if (show != null
				&& show.getTag() != null
				&& show.getTag() instanceof Boolean
				&& !((Boolean) show.getTag())
				&& mPosition != lastPosition) {
			GestureImageView iv = (GestureImageView) show
					.findViewWithTag(temposition);
			if (iv != null) {
				Log.i("info", "=====GestureImageView===="
						+ iv.getTag());
				iv.reset();
			} else {
				Log.i("info", "=====GestureImageView====null");
			}
			lastPosition = mPosition;
		}

		Log.i("info", "counts=============" + counts);
		// Gives text such as 3/7 for position 2 with counts 7; counts is concatenated into the
		// pattern and only the position goes through the format.
		numberTv.setText(String.format("%d/" + counts, (position + 1)));
		if (topList != null && topList.size() > 0) {
			titleTv.setText(topList.get(position).getStruct()
					+ topList.get(position).getCata_name());
			if(infoTv!=null){
				infoTv.setText(getResources().getString(
						R.string.para_lang)+getResources().getString(R.string.para_lang)+ topList.get(position).getImg_desc());
			}
			// Falls back to the entry's code when its id is -1; the unityLL click toast shows this
			// value.
			imageId = topList.get(position).getId();
			if (imageId == -1) {
				imageId = topList.get(position).getCode();
			}
		} else {
			// Fixed caption used when there are no SwapBean entries, as with local drawable data.
			titleTv.setText("三室两厅两卫现代简约风格");
		}

	}


	/** 是否自动轮播 **/
	public boolean isContinue = true;

	int imageId = -1;

	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// In loop mode the count is effectively endless, so swiping never reaches an end; the
			// real image index comes from position % counts.
			return isRecycle ? Integer.MAX_VALUE : counts;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.i("info", "======destroyposition===>" + position);
			Log.i("info", "======destroyItem======topImageViews==size===>"+topImageViews.size());

			View view = ((View) object);
			// Keeps topImageViews in step with the pages currently attached to the pager.
			topImageViews.remove(view.findViewById(R.id.iv_swapview));

			container.removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Log.i("info", "instantiateItem=========" + position);
			View view = null;
			final ImageView imageView;
			final ProgressBar progressBar;
			try {
				if (!isScale) {
					Log.i("info",
							"==============================================");

					view = LayoutInflater.from(mContext).inflate(
							R.layout.item_horizontal_swap_view, container,
							false);
					imageView = (ImageView) view
							.findViewById(R.id.iv_swapview);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);

					progressBar = (ProgressBar) view
							.findViewById(R.id.iv_swapview_pb);

					// The Boolean tag records the page kind for setCurrentView.
					view.setTag(true);

				} else {

					view = LayoutInflater.from(mContext).inflate(
							R.layout.xutils_item_horizontal_swap_view,
							container, false);
					imageView = (GestureImageView) view
							.findViewById(R.id.iv_swapview);
					// Tagging with the raw position lets setCurrentView find this view through
					// findViewWithTag.
					imageView.setTag(position);

					progressBar = (ProgressBar) view
							.findViewById(R.id.iv_swapview_pb);
					
					view.setTag(false);
				}

				// An empty image name shows the failure drawable without making a request.
				if (topList != null && topList.size() > 0) {
					if (!"".equals(topList.get(position % topList.size())
							.getImage())) {
						DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
				        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				         .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                        .build();
						// Loads through the Universal Image Loader singleton with memory and disk
						// caching; the progress bar shows while loading and hides on completion,
						// failure or cancel.
						ImageLoader.getInstance().displayImage(
								"http://shop.example/images/picture/"
										+ topList.get(position % counts).getImage(),
								imageView, options, new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
										progressBar.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
										progressBar.setVisibility(View.GONE);
										imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_fail));
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										imageView.setScaleType(ImageView.ScaleType.FIT_XY);
										imageView.setImageBitmap(loadedImage);
										progressBar
												.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
										progressBar
												.setVisibility(View.GONE);
									}
								},
								new ImageLoadingProgressListener() {

									@Override
									public void onProgressUpdate(
											String imageUri, View view,
											int current, int total) {

									}

								});

					} else {
						imageView.setImageResource(R.drawable.default_fail);
					}
				} else {
					// Local mode: position 103 with counts 5 shows imageResId[3].
					imageView.setImageResource(imageResId[position % counts]);
					Log.i("info",
							"======imageResId[position%counts]========");
				}

				// The listener gets the raw adapter position, so in loop mode position 251 with
				// total 5 refers to image 1.
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							Log.i("info", "onClick==counts====>" + counts);
							itemClickListener.onSwapViewClick(v, position,
									counts);
						}
					}
				});

				topImageViews.add(imageView);
				container.addView(view);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;
		}
	}

	/**
	 * Each constructor only stores the context; no child views exist until init runs.
	 */
	public SwapView(Context context) {
		super(context);
		this.mContext = context;
	}

	public SwapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

	}

	public SwapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public static final int MSG_CHANGE_PHOTO = 1;
	public static final int MSG_NOTIFY_PHOTO = 2;
	public static final int MSG_SCALE_PHOTO = 3;

	/**
	 * Bound to the creating thread's looper. MSG_CHANGE_PHOTO moves one page forward and requeues
	 * itself while isContinue holds, MSG_NOTIFY_PHOTO only queues the next change, and
	 * MSG_SCALE_PHOTO resets the GestureImageView passed in msg.obj.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHANGE_PHOTO:
				if (topViewPager != null) {
					int index = topViewPager.getCurrentItem();
					// In non-loop mode ViewPager clamps the item, so past the last page the pager
					// stays on the last page.
					topViewPager.setCurrentItem(index + 1);

					if (isContinue) {
						mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
								PHOTO_CHANGE_TIME);
					}
				}
				break;
			case MSG_NOTIFY_PHOTO:
				mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
						PHOTO_CHANGE_TIME);

				break;
			case MSG_SCALE_PHOTO:
				GestureImageView im = (GestureImageView) msg.obj;
				im.reset();
				break;
			}
		}
	};

	/**
	 * Must run before initViewPager, because ViewUtils.inject fills topViewPager and the text
	 * views from the inflated layout; a zero id keeps the default layout.
	 */
	public void init(int layId) {
		if (layId != 0) {
			this.layId = layId;
		}
		isInit = true;

		LayoutInflater.from(mContext).inflate(this.layId, this, true);
		ViewUtils.inject(this);
		// Set up only when the inflated layout contains unityLL.
		if (unityLL != null) {
			unityLL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtils.showShort(mContext, "img_id==>" + imageId);
				}
			});
		}
	}

	/**
	 * Switches to local drawables; it does not clear topList, which the adapter checks first.
	 */
	public void initData(int[] imageResId) {
		this.imageResId = imageResId;
		counts = this.imageResId.length;

	}

	/**
	 * 初始化ViewPager
	 */
	public void initViewPager(PageTransformer clz) {
		topViewPager.setAdapter(new MyPagerAdapter());
		topViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			@SuppressLint("NewApi")
			public void onPageSelected(int position) {// 滑动到新的页面
				Log.i("info", "=====onPageSelected=======" + position);
				// Raw position 252 with counts 5 gives real index 2.
				setCurrentView(position % counts, position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {// 滑动中

			}

			@Override
			public void onPageScrollStateChanged(int state) {// 滑动状态改变

			}

		});

		// Down and move pause auto-advance and stop the parent from intercepting the swipe; up
		// requeues the timer if isContinue is set. Returning false leaves the gesture to the
		// pager.
		topViewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mHandler.removeMessages(MSG_CHANGE_PHOTO);
					topViewPager.getParent()
							.requestDisallowInterceptTouchEvent(true);

					break;
				case MotionEvent.ACTION_MOVE:
					mHandler.removeMessages(MSG_CHANGE_PHOTO);

					topViewPager.getParent()
							.requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					if (isContinue) {
						mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
								PHOTO_CHANGE_TIME);
					}
					break;
				}

				Log.i("info", "viewpager==>onTouch");

				return false;
			}
		});
		Log.i("info", "counts=============" + counts);
		if (!isRecycle) {// 不循环播放
			topViewPager.setCurrentItem(0);
			setCurrentView(0, 0);
			// Non-loop mode keeps all other pages alive, counts - 1 of them.
			topViewPager.setOffscreenPageLimit(counts - 1);
		} else {
			// Loop mode starts at counts * 50, e.g. 250 for five images, so the user can swipe
			// back many times; 250 % 5 = 0, the first image.
			topViewPager.setCurrentItem(counts * 50);
		}

		if (isRecycle) {

			// In loop mode only, the custom scroller stretches programmatic page changes to
			// scrollTime ms, and the caller's transformer animates them.
			ViewPagerScroller scroller = new ViewPagerScroller(getContext(),
					new AccelerateInterpolator());
			scroller.setScrollDuration(scrollTime);
			scroller.initViewPagerScroll(topViewPager);
			// 设置切换动画
			topViewPager.setPageTransformer(false, clz);
		}

		if (isContinue) {
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
					PHOTO_CHANGE_TIME);
		}
	}

	public boolean isInit() {
		return isInit;
	}

	/**
	 * Sets isContinue and queues the next change after PHOTO_CHANGE_TIME.
	 */
	public void reStart() {
		isContinue = true;
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
					PHOTO_CHANGE_TIME);
		}
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	/**
	 * Replaces topList contents and counts; call before initViewPager, because the adapter and
	 * page listener read counts.
	 */
	public void setDatas(List<SwapBean> list) {
		if (topList != null && topList.size() > 0) {
			topList.clear();
		}
		topList.addAll(list);
		if (list != null) {
			counts = list.size();
		}

	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

	public void setIsRecycle(Boolean isRecycle) {
		this.isRecycle = isRecycle;
	}

	public void setOnItemClickListener(onItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setScale(boolean iscale) {
		this.isScale = iscale;
	}

	public void setScrollTime(int scrollTime) {
		this.scrollTime = scrollTime;

	}

	/**
	 * Clearing isContinue stops a message being handled from requeuing, and removeMessages drops
	 * the pending one.
	 */
	public void stop() {
		isContinue = false;
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
	}

	public Boolean getIsRecycle() {
		return isRecycle;
	}

	/**
	 * Page click callback given the clicked page view, its raw adapter position and the image
	 * count.
	 */
	public static interface onItemClickListener {
		public void onSwapViewClick(View v, int position, int total);
	}
}
