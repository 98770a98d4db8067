/*
 * Shows a channel's sub-channels as swipeable pages. initView inflates the layout and calls
 * loadChannels, which may request an ad strip and then fetches the channel list from the URL built
 * in setIntent. On success, channels are appended to mData and initPager builds a page view for
 * each one (a SingleView or a TsouListView) and hands both lists to the MenuViewPager. Each page
 * change resets the shared right button to publish, search or hidden, and records mPosition, which
 * onActivityResult uses to refresh that page. loadChannels reads mChid, httpUrl and isLoadChannel,
 * so setIntent and isChannel must run before it.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.NetworkCheck;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.MenuViewPager;
import tsou.widget.MyADLayout;
import tsou.widget.XListView;

public class MenuView extends BaseView implements View.OnClickListener {

	private MenuViewPager mMenuViewPager;
	private MyADLayout mADLayout;
	/**
	 * Pages built by initPager; onActivityResult looks them up by pager position, and onDestroy
	 * drops the list.
	 */
	private ArrayList<View> mPageViews = new ArrayList<>();
	public List<ChannelBean> mData = new ArrayList<ChannelBean>();

	private ViewSwitcher mViewSwitcher;
	private ProgressBar mProgressBar;
	private TextView mHelpView;
	private String mChid;
	private String httpUrl;
	/**
	 * Set to false in every result branch of loadChannels but not read in this class.
	 */
	private boolean isLoadData;
	/**
	 * When true, loadChannels skips the ad strip request.
	 */
	private boolean isLoadChannel = false;
	/**
	 * Last position reported by the pager; onActivityResult refreshes the list on this page.
	 */
	private int mPosition;
	/**
	 * Title of the channel whose publish button was set up most recently, passed on to
	 * EditBBSReport.
	 */
	private String title;

	public MenuView(Context context) {
		super(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPageViews = null;
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.menu_activity, null);
		mMenuViewPager = (MenuViewPager) findViewById(R.id.menuViewPager);
		mADLayout = (MyADLayout) findViewById(R.id.adLayout);
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHelpView = (TextView) findViewById(R.id.listHelpText);
		loadChannels();
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> bean) throws Exception {

	}

	@Override
	public void setIntent(Intent intent) {
		// 频道ID
		mChid = intent.getStringExtra("ExtraChid");
		// A missing extra becomes "" so isEmpty can test it; with an empty channel ID, httpUrl
		// stays unset.
		mChid = mChid == null ? "" : mChid;
		if (HelpClass.isEmpty(mChid))
			return;
		httpUrl = ServersPort.getInstance().Channel_List(mChid);
	}

	/**
	 * Returns this so the call can be chained after the constructor, before the view loads its
	 * channels.
	 */
	public MenuView isChannel(boolean bool) {
		this.isLoadChannel = bool;
		return this;
	}

	private void loadChannels() {
		if (!isLoadChannel)
			mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
		mCommonAsyncTask.taskInitChannel(httpUrl, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result,
					Async.LoadedFrom loadedFrom) {
				if (status == AsyncResult.ResultType.SUCCESS) {
					if (result.list != null && result.list.size() > 0) {
						// Child 0 holds the progress bar and help text and child 1 holds the
						// pager, so the view only flips if it still shows the loading panel.
						if (mViewSwitcher.getDisplayedChild() == 0)
							mViewSwitcher.showNext(); // 显示列表
						isLoadData = false;
						// Appends the new channels and rebuilds the pages from the whole of mData.
						mData.addAll(result.list);
						initPager();
					}
				} else {
					// An empty result shows a message with no retry, so its click listener is
					// cleared.
					if (result.type == AsyncResult.ResultType.EMPTY) {
						isLoadData = false;
						mProgressBar.setVisibility(GONE);
						mHelpView.setText(R.string.data_load_empty);
						new NetworkCheck(mContext);
						mHelpView.setOnClickListener(null);
					} else if (result.type == AsyncResult.ResultType.FAILED
							|| result.type == AsyncResult.ResultType.ERROR) {
						isLoadData = false;
						mProgressBar.setVisibility(GONE);
						mHelpView.setText(R.string.data_load_try);
						new NetworkCheck(mContext);
						// Failure or error makes the help text clickable, and onClick then reloads
						// through the listHelpText branch.
						mHelpView.setOnClickListener(MenuView.this);
					}
				}
			}
		});
	}

	private void initPager() {
		try {
			Skip skip = new Skip(mContext);
			for (int i = 0; i < mData.size(); i++) {
				final ChannelBean data = mData.get(i);
				View view = null;
				// Step "2" channels under these parent IDs get a single-content page instead of a
				// list, built from the same four extras.
				if (HelpClass.isEqual("2", data.getChstep()) && HelpClass.isEqual(data.getChid1(),
						"16090", "22626", "23231", "25011", "60766")) {
					Intent intent = new Intent();
					intent.putExtra("ExtraChid", data.getChid());
					intent.putExtra("ExtraTitle", data.getTitle());
					intent.putExtra("ExtraType", data.getType());
					intent.putExtra("ExtraTypeID", data.getTypeid());

					view = new SingleView(mContext, intent).getView();

				} else if (HelpClass.isEqual("2", data.getChstep()) && HelpClass.isEqual(data.getChid(),
						"56007", "60766", "69442", "70791")) {
					Intent intent = new Intent();
					intent.putExtra("ExtraChid", data.getChid());
					intent.putExtra("ExtraTitle", data.getTitle());
					intent.putExtra("ExtraType", data.getType());
					intent.putExtra("ExtraTypeID", data.getTypeid());

					view = new SingleView(mContext, intent).getView();

				} else {

					// App 228 sets the shared area before the list is built: cleared for channels
					// 6332 to 6334, and copied from area2 for 6335.
					if (TsouConfig.APP_CID.equals("228")) {
						if (HelpClass.isEqual(data.getChid(), "6332", "6333", "6334")) {
							AppShareData.area = "";
						} else if (HelpClass.isEqual(data.getChid(), "6335")) {
							AppShareData.area = AppShareData.area2;
						}
					}

					TsouListView v = new TsouListView(getContext(),
							skip.getListIntent(data)
									.putExtra("ExtraTitleBarAble", false));
					view = v.getView();
					if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL) {
						// In the SPECIAL category, the list's ad layout is linked to the pager's
						// ViewPager.
						v.getADLayout().setPager(mMenuViewPager.getViewPager());
					}
				}
				if (view != null) {
					mPageViews.add(view);
				}
			}

			// 设置页面栏目个数
			mMenuViewPager.setMaxVisibableItem(4);
			mMenuViewPager.setOnPageChangedListener(new MenuViewPager.OnPageChangedListener() {

				@Override
				public void onPageChanged(int position) {
					mPosition = position;
					final ChannelBean data = mData.get(position);
					// Updated on every page change so a later search targets the channel now on
					// screen.
					StaticConstant.searchChid = data.getChid();
					if (mMainRightView == null) {
						return;
					}
					// Each page sets the button up from the same start, whatever the last page set.
					mMainRightView.setText("");
					mMainRightView.setBackgroundResource(android.R.drawable.btn_default);
					mMainRightView.setOnClickListener(MenuView.this);
					if (HelpClass.isEqual(data.getChid(), "98046", "97564", "102842", "102843",
							"102841")
							|| TypeConstant.NEEDS.equals(data.getType())
							|| (TypeConstant.BLOG.equals(data.getType()) && !TsouConfig.APP_CID
									.equals("2992"))) {
						// Channel 97571 hides the button even when its type would have shown "发布".
						if (data.getChid().equals("97571")) {
							mMainRightView.setVisibility(INVISIBLE);
						} else {
							mMainRightView.setVisibility(VISIBLE);
							mMainRightView.setText("发布");
							// The tag lets onClick find this channel when the publish button is
							// tapped.
							mMainRightView.setTag(data);
							title = data.getTitle();
						}
					} else if (HelpClass.isEqual(data.getChid(), "112311", "125009", "125010",
							"125011", "125012")) {
						mMainRightView.setVisibility(VISIBLE);
						mMainRightView.setBackgroundResource(R.drawable.group_search);
						mMainRightView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, MainSearchActivity.class);
								intent.putExtra("ExtraHasBack", true);
								startActivity(intent);
							}
						});
					} else if (HelpClass.isEqual(data.getChid(), "66105", "66106", "66107",
							"66108")) {
						mMainRightView.setVisibility(VISIBLE);
						mMainRightView.setBackgroundResource(R.drawable.group_search);
						mMainRightView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								TsouConfig.IS_MENU_SEARCH_ALL = false;
								Intent intent = new Intent(mContext, MainSearchActivity.class);
								intent.putExtra("ExtraHasBack", true);
								// These checks use the menu's own mChid, not the page's channel
								// ID.
								if (HelpClass.isEqual(mChid, "103112")) {// 搜一下，图集搜索
									StaticConstant.searchType = TypeConstant.IMAGE;
								}
								if (HelpClass.isEqual(mChid, "124194", "124195", "124196",
										"124197", "124198", "124199")) {
									StaticConstant.searchType = TypeConstant.PRODUCT;
									StaticConstant.searchChid = mChid;
								}
								// A page type other than MENU overrides both globals. For a MENU
								// page, searchChid keeps the page's ID set on page change, unless
								// mChid is one of 124194 to 124199.
								if (!data.getType().equals(TypeConstant.MENU)) {
									StaticConstant.searchType = data.getType();
									StaticConstant.searchChid = mChid;
								}
								intent.putExtra("ExtraChid", StaticConstant.searchChid);
								startActivity(intent);
							}
						});
					} else {
						// Hidden by default. For apps 2705, 2935, 2933 and 2966, the search button
						// comes back for the listed parent or channel IDs, but parent matches are
						// skipped for channel 105020.
						mMainRightView.setVisibility(GONE);
						if (HelpClass.isEqual(TsouConfig.APP_CID, "2705", "2935", "2933", "2966")) {

							if ((HelpClass.isEqual(data.getChid1(),
									"112227", "112232", "112245", "112251",
									"112258", "112266", "112275",
									"112285", "112291", "112294",
									"112300", "124947", "124953", "124962",
									"124968", "124976", "124982", "127940", "125136",
									"125141", "125145", "125013",
									"125020", "125025", "124994", "125008", "125004",
									"125096", "125102", "125111", "125119", "125125",
									"125129", "125151", "125159", "125170", "125188", "127211", "127220", "127228"
									, "127238", "127246", "127261", "127269", "127279",
									"127284", "127295",
									"127310") && !HelpClass.isEqual(data.getChid(),
									"105020"))

									|| HelpClass.isEqual(data.getChid(), "124996",
											"124997", "125010", "125011",
											"125012", "124996", "124997", "124998",
											"124999", "125000", "125001",
											"125002", "125003", "125005", "125006", "125007",
											"125150", "127333")

							) {
								mMainRightView.setVisibility(VISIBLE);
								mMainRightView.setBackgroundResource(R.drawable.group_search);
								mMainRightView.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										TsouConfig.IS_MENU_SEARCH_ALL = false;

										Intent intent = new Intent(mContext, MainSearchActivity.class);
										intent.putExtra("ExtraHasBack", true);
										// The search is scoped to this page's channel ID, type and
										// type ID.
										StaticConstant.searchChid = data.getChid();
										StaticConstant.searchType = data.getType();
										StaticConstant.searchTypeId = data.getTypeid();

										intent.putExtra("ExtraChid", StaticConstant.searchChid);

										startActivity(intent);
									}
								});
							}
							if (TsouConfig.APP_CID.equals("228")) {
								if (HelpClass.isEqual(data.getChid(), "6332", "6333", "6334")) {
									AppShareData.area = "";
								} else if (HelpClass.isEqual(data.getChid(), "6335")) {
									AppShareData.area = AppShareData.area2;
								}
							}
						}
					}
				}
			});
			// Passes the channel list and page views to the pager together, so the pager can match
			// each channel with its page.
			mMenuViewPager.setDataSource(mData, mPageViews);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Retry: shows the loading state again, reloads, and removes the listener so more taps
		// don't start further loads.
		if (v.getId() == R.id.listHelpText) {
			mHelpView.setText(R.string.data_loading);
			mProgressBar.setVisibility(VISIBLE);
			loadChannels();
			mHelpView.setOnClickListener(null);
		} else if (v.getId() == R.id.main_right_btn) {
			final ChannelBean data = (ChannelBean) v.getTag();
			if (TypeConstant.BLOG.equals(data.getType())) {
				Intent intent = new Intent(mContext, EditBBSReport.class);
				intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
				intent.putExtra("ExtraChid", data.getChid());
				intent.putExtra("ExtraTitle", title);
				// Request code 100 here and 1 below; onActivityResult ignores both codes and the
				// result, and refreshes either way.
				startActivityForResult(intent, 100);
			} else if (TypeConstant.NEEDS.equals(data.getType())) {
				final Intent intent = new Intent(mContext, EditNeedsFbActivity.class);
				intent.putExtra("ExtraTitle",
						TsouConfig.NEEDS_SEPARATE ? "发布" + data.getTitle() : "发布信息");
				intent.putExtra("ExtraType", data.getType());
				intent.putExtra("ExtraTypeID", data.getTypeid());
				intent.putExtra("ExtraChid", data.getChid());
				startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			// Finds the list on the current page. If that page has no XListView or its adapter
			// isn't a TsouAdapter, the exception is caught and printed.
			XListView v = (XListView) mPageViews.get(mPosition).findViewById(R.id.xListView);
			Adapter adapter = v.getAdapter();
			// 列表带有头部时取出被包装的适配器
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			((TsouAdapter) adapter).clear();
			// Clearing the items and then starting a load refills the page from its first item.
			v.startLoadMore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back finishes the hosting activity directly. The event is reported unhandled only when
		// the context is not an Activity.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (getContext() instanceof Activity) {
				((Activity) getContext()).finish();
				return true;
			}
			return false;
		}

		return super.dispatchKeyEvent(event);
	}

}
