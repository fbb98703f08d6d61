/*
 * Shows the pictures of one local album folder in a grid and lets the user pick up to four,
 * counting picks made in other folders through AlbumManager. onCreate binds the views and starts a
 * worker thread that reads the folder. That thread posts the list back to the UI thread, which
 * sets images and the grid adapter. Tapping a grid cell opens a full-screen ViewPager preview at
 * that picture. The page listener keeps the preview's counter and check box on the current page.
 * Grid and preview check boxes share one onCheckedChanged, which edits selectedImages and
 * refreshes both done buttons. A done button returns RESULT_OK and marks the selection as
 * finished.
 */
package com.meldarex.meijia.activity.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.AlbumViewPager;
import com.meldarex.meijia.widget.MatrixImageView;

import java.util.List;

public class LocalAlbumDetail extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, MatrixImageView.OnPreviewCloseListener {
	/**
	 * Stays null until LoadImagesRunnable posts the folder. The grid adapter, the preview pager
	 * and the page listener all index this same list, so a grid position is also a pager position.
	 */
	List<AlbumManager.AlbumImage> images = null; // 当前文件夹
	/**
	 * Every check box adds to or removes from this list. Its size plus AlbumManager's
	 * getSelectedCount() is the total counted against the limit of 4.
	 */
	List<AlbumManager.AlbumImage> selectedImages; // 已选的图片集合
	GridView gridView; // 当前文件夹所包含的图片集
    ImageView headerBarPhotoBack;//  预览大图顶栏返回按钮
    AlbumViewPager albumViewPager;
    AlbumManager albumManager; // 图片数据管理器
    SimpleImageLoadingListener imageLoadingListener;
    TextView albumFinish; // 选择图片完成按钮
    View albumTitleBar; // 相册标题栏
    TextView photoCountText; // 顶部栏当前显示的照片数量
    CheckBox checkBox; // 顶部栏的图片选择按钮
    View pagerView; // 图片预览大图视图
    TextView headerFinish; // 预览大图顶栏完成按钮
    View albumItemHeaderBar; // 图片预览大图顶栏
    TextView albumTitle;
    String localFolderName;
    
    /**
     * One loading listener is built here and shared by every grid cell, and it keeps a reference
     * back to this activity.
     */
    public LocalAlbumDetail() {
    	this.albumManager = AlbumManager.getInstance();
    	this.imageLoadingListener = new AlbumImageLoadingListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album_detail);
        // When the album data is not available the activity closes before any view is bound, so
        // the view fields stay null.
        if (!AlbumManager.getInstance().isAvailable()) {
        	finish();
        } else {
        	this.albumTitle                         = (TextView)  findViewById(R.id.album_title);
        	this.albumFinish                        = (TextView)  findViewById(R.id.album_finish);
        	this.headerFinish                		= (TextView)  findViewById(R.id.header_finish);
        	this.gridView                           = (GridView)  findViewById(R.id.gridview);
	        this.albumTitleBar                      = findViewById(R.id.album_title_bar);
	        this.albumViewPager                     = (AlbumViewPager)findViewById(R.id.albumviewpager);
	        this.pagerView                          = findViewById(R.id.pagerview);
	        this.photoCountText                     = (TextView)findViewById(R.id.header_bar_photo_count);
            
	        // pageChangeListener is set by its field initializer, which has already run before
	        // onCreate is called, so it is not null here.
	        albumViewPager.setOnPageChangeListener(this.pageChangeListener);
	        albumViewPager.setOnPreviewCloseListener(this);
	        
	        this.headerBarPhotoBack                 = (ImageView)findViewById(R.id.header_bar_photo_back);
	        this.albumItemHeaderBar                 = findViewById(R.id.album_item_header_bar);
	        this.checkBox                           = (CheckBox)findViewById(R.id.checkbox);
	        this.checkBox.setOnCheckedChangeListener(this);
	        this.headerBarPhotoBack.setOnClickListener(this);
	        this.albumFinish.setOnClickListener(this);
	        this.headerFinish.setOnClickListener(this);
	        
	        findViewById(R.id.album_back).setOnClickListener(this);
	        // 当前文件夹名称
	        this.localFolderName = getIntent().getExtras().getString("local_folder_name");
	        // The folder is read off the main thread. Until the result is posted the grid has no
	        // adapter, so no cell click can open the preview while images is still null.
	        new Thread(new LoadImagesRunnable(this)).start();
	        
	        // 已选文件列表
	        this.selectedImages = this.albumManager.getSelectedImages();
	        // 重置来源标记
	        AlbumManager.getInstance().setFromDetail(false);
        }
    }
    
    /** 图片分页变化监听器 */
    private ViewPager.OnPageChangeListener pageChangeListener = new AlbumPageChangeListener(this);
    
    /** 显示图片预览大图视图 */
    final void showPhotoPager(int curPosition) {
    	// 隐藏分类栏和顶部标题栏
        pagerView.setVisibility(View.VISIBLE);
        // Only the grid and the title bar are hidden; the pager view takes their place.
        this.gridView.setVisibility(View.GONE);
        findViewById(R.id.album_title_bar).setVisibility(View.GONE);
        
        // 大图滑动分页adapter
        this.albumViewPager.setAdapter(this.albumViewPager.new PhotoPagerAdapter(images));
        // When this moves the pager off page 0, the pager calls onPageSelected, which sets the
        // counter, the check box tag and the check state for that page.
        this.albumViewPager.setCurrentItem(curPosition);
        // 顶部栏当前显示图片数量标签
        this.photoCountText.setText((curPosition + 1) + "/" + images.size());    
        
        // After a fresh adapter, page 0 is already current, so setCurrentItem(0) brings no
        // selection callback and the check box is filled in here. The tag is set before setChecked
        // because the check listener reads the tag.
        if (curPosition == 0) {
        	this.checkBox.setTag(images.get(curPosition));
	        this.checkBox.setChecked(selectedImages.contains(images.get(curPosition)));
        }
        
        // 动画效果显示大图
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 90% to full size around the pager's centre, given in pixels, while alpha goes
        // from 0.1 to 1.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F,
        		this.pagerView.getWidth() / 2, this.pagerView.getHeight() / 2);
        scaleAnimation.setDuration(300L);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1F, 1.0F);
        alphaAnimation.setDuration(200L);
        animationSet.addAnimation(alphaAnimation);
        this.pagerView.startAnimation(animationSet);
    }
    
    /** 隐藏图片预览大图视图 */
    private void hidePhotoPager() {
    	// 显示分类栏和顶部标题栏
    	this.pagerView.setVisibility(View.GONE);
    	// The grid is shown again while the pager plays a shrink-and-fade from 100% to 90%.
    	this.gridView.setVisibility(View.VISIBLE);
        findViewById(R.id.album_title_bar).setVisibility(View.VISIBLE);
        
        // 动画效果隐藏大图
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, 
        		this.pagerView.getWidth() / 2, this.pagerView.getHeight() / 2);
        scaleAnimation.setDuration(200L);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(200L);
        animationSet.addAnimation(alphaAnimation);
        // After the animation starts, the grid adapter is refreshed so its check boxes show
        // changes made in the preview.
        this.pagerView.startAnimation(animationSet);
        // 刷新图片列表
        ((BaseAdapter)this.gridView.getAdapter()).notifyDataSetChanged();
    }
    
    /** 开启/关闭图片顶部栏 */
    @Override
    public void toggleHeaderBar() {
    	// 根据当前顶部栏的显示状态设置动画效果
    	if (this.albumItemHeaderBar.getVisibility() == View.VISIBLE) {
    		 // Hiding path: a 300 ms fade from opaque to clear, then the bar is set to GONE.
    		 AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		     alphaAnimation.setDuration(300L);
		     this.albumItemHeaderBar.startAnimation(alphaAnimation);
	         this.albumItemHeaderBar.setVisibility(View.GONE);
    	} else {
    		// Showing path: the bar is made visible before its 300 ms fade-in starts, so the fade
    		// is drawn.
    		this.albumItemHeaderBar.setVisibility(View.VISIBLE);
	    	AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		    alphaAnimation.setDuration(300L);
		    this.albumItemHeaderBar.startAnimation(alphaAnimation);
    	}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both done buttons end the same way: RESULT_OK with no data, and the detail flag set to
		// true so the selection counts as finished here.
		case R.id.album_finish: // 选取图片完成按钮
		case R.id.header_finish: // 选取图片完成按钮
			// 告知调用方图片选择结束
			setResult(Activity.RESULT_OK);
            AlbumManager.getInstance().setFromDetail(true);
            finish();
            break;
        case R.id.album_back: // 关闭相册按钮
        	finish();
	        break;
		case R.id.header_bar_photo_back: // 大图预览顶栏返回按钮
        	hidePhotoPager(); // 隐藏大图预览，返回显示图片列表
            break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// While the preview is open, Back closes only the preview; otherwise it leaves the
		// activity.
		if (this.pagerView.getVisibility() == View.VISIBLE) {
			hidePhotoPager();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The contains check makes an uncheck of a picture that is not in the list do nothing.
		if (!isChecked) { // 已选取, 移除所选图片
			if (this.selectedImages.contains(buttonView.getTag())) {
				this.selectedImages.remove(buttonView.getTag());
			}
		} else { // 未选取, 添加选取图片
			if (!this.selectedImages.contains(buttonView.getTag())) {
				// Example: 2 picked here and 2 in other folders gives 4, so a fifth pick is
				// refused. The limit test is >= 4, checked before adding.
				int selected = this.selectedImages.size() +  // 当前页选中
						AlbumManager.getInstance().getSelectedCount(); // 其他页选中
				// 若选中的图片超过最大张数
				if (selected >= 4) {
					Toast.makeText(this, "最多选择4张图片", Toast.LENGTH_SHORT).show();
					// This re-enters onCheckedChanged with isChecked false. The tag is not in the
					// list, so nothing is removed, but the done labels are refreshed there; the
					// return skips a second refresh.
					buttonView.setChecked(false);
					return;
				}
				// The tag is the AlbumImage set by getView, showPhotoPager or onPageSelected.
				// Below, both done labels show the total out of 4, e.g. 3 gives "完成(3/4)", and
				// both are disabled when the total is 0.
				this.selectedImages.add((AlbumManager.AlbumImage)buttonView.getTag());
			}
		}
		// 更新已选状态
		if (this.selectedImages.size() +  AlbumManager.getInstance().getSelectedCount() > 0) {
			// 显示于按钮上
			this.albumFinish.setText("完成("+ (this.selectedImages.size()
					+  AlbumManager.getInstance().getSelectedCount()) + "/4)");
			this.albumFinish.setEnabled(true);
			this.headerFinish.setText("完成("+ (this.selectedImages.size()
					+  AlbumManager.getInstance().getSelectedCount()) + "/4)");
			this.headerFinish.setEnabled(true);
		} else { // 无选中图片
			this.albumFinish.setText("完成");// 没有选中无法点击
			this.albumFinish.setEnabled(false);
			this.headerFinish.setText("完成");// 没有选中无法点击
			this.headerFinish.setEnabled(false);
		}
	}
	
	/** 相册图片数据adapter */
	public class PhotoGridAdapter extends BaseAdapter {
        private Context context;
        List<AlbumManager.AlbumImage> images;
        private LayoutInflater inflater;
        DisplayImageOptions displayOptions;

        /**
         * Each grid adapter caches decoded pictures in memory only, never on disk. It decodes as
         * RGB_565, two bytes per pixel, and shows placeholders for empty, failed and loading
         * states.
         */
        public PhotoGridAdapter(Context context, List<AlbumManager.AlbumImage> images) {
            this.context = context;
            this.images = images;
            this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
                    .showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.defaultimg_failed)
                    .showImageOnLoading(R.drawable.default_ing).bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }

		@Override
		public int getCount() {
			return this.images.size();
		}

		@Override
		public Object getItem(int position) {
			return getImage(position);
		}

		public AlbumManager.AlbumImage getImage(int position) {
			return this.images.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so the grid cannot tell items apart by id.
			return 0L;
		}
		
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();

            // A recycled view is reused only if it carries a ViewHolder tag; otherwise a new cell
            // is inflated and wired to this activity's check listener.
            if ((convertView == null) || (convertView.getTag() == null)) {
                holder = new ViewHolder();
                convertView = LocalAlbumDetail.this.getLayoutInflater().inflate(R.layout.simple_list_item, null);
                holder.imageView = ((ImageView)convertView.findViewById(R.id.imageView));
                holder.checkBox = ((CheckBox)convertView.findViewById(R.id.checkbox));
                holder.checkBox.setOnCheckedChangeListener(LocalAlbumDetail.this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            // 加载图片
            ImageView imageView = holder.imageView;
            // Loads the file path into the cell through the shared listener, which fades the
            // picture in once it has loaded.
            AlbumManager.AlbumImage image = this.images.get(position);
            ImageLoader.getInstance().displayImage(image.getPath(), new ImageViewAware(holder.imageView),
            		this.displayOptions,
            		LocalAlbumDetail.this.imageLoadingListener, null);

            // 根据选择标签设置checkbox状态
            holder.checkBox.setTag(image);
            // The tag is set first because setChecked may fire onCheckedChanged, which reads it.
            // The state given always matches the list, so on a recycled cell that callback neither
            // adds nor removes, and only refreshes the done labels.
            holder.checkBox.setChecked(LocalAlbumDetail.this.selectedImages.contains(image));
            
            // 图片点击事件, 调出大图浏览页面
            holder.imageView.setOnClickListener(new PhotoClickListener(this, position));

            // A fresh click listener is made on each bind so it carries the current position.
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView; // 图片视图
        	CheckBox checkBox; // 图片是否选中标签
        }
    }


	/** A picture fades in when it has loaded into its grid cell. */
	static class AlbumImageLoadingListener extends SimpleImageLoadingListener {
		private final LocalAlbumDetail activity;

		AlbumImageLoadingListener(LocalAlbumDetail activity) {
			this.activity = activity;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
			fadeIn.setDuration(300L);
			view.startAnimation(fadeIn);
		}
	}

	/** Reads the folder's pictures from AlbumManager, then shows them in the grid. */
	static class LoadImagesRunnable implements Runnable {
		private final LocalAlbumDetail activity;

		LoadImagesRunnable(LocalAlbumDetail activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Runs on the worker thread; only the UI work below is posted to the main thread.
			final List<AlbumManager.AlbumImage> folder = activity.albumManager.getFolder(activity.localFolderName);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// If the activity is closing, the result is dropped and no adapter is set.
					if (activity.isFinishing()) {
						return;
					}
					activity.images = folder;
					activity.albumTitle.setText(activity.localFolderName);
					activity.gridView.setAdapter(activity.new PhotoGridAdapter(activity, folder));
				}
			});
		}
	}

	/** Keeps the counter and the check box of the preview on the picture shown. */
	static class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
		private final LocalAlbumDetail activity;

		AlbumPageChangeListener(LocalAlbumDetail activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Same format as showPhotoPager: page index 4 of 12 pictures reads "5/12". The tag is
			// set before setChecked because the check listener reads it.
			activity.photoCountText.setText((position + 1) + "/" + activity.images.size());
			activity.checkBox.setTag(activity.images.get(position));
			activity.checkBox.setChecked(activity.selectedImages.contains(activity.images.get(position)));
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/** A grid picture opens the full-screen preview at that picture. */
	class PhotoClickListener implements View.OnClickListener {
		private final PhotoGridAdapter adapter;
		private final int position;

		PhotoClickListener(PhotoGridAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The captured position indexes the same list that activity.images holds, so the
			// preview opens on the tapped picture.
			showPhotoPager(position);
		}
	}
}
