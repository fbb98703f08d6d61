/*
 * Binds each neighbourhood-feed post to a list row. Each row shows the supervisor's avatar and
 * name, the project address, the post text and picture, a like button with a comma-joined list of
 * likers, and a nested comment list. A like tap posts to the server through NetWorkRequest and, on
 * success, updates position-keyed maps locally instead of reloading. A comment or reply tap fills
 * a BeanSaveComment, hands it to the fragment and opens an input bar shared with the screen.
 * updateCommentList then appends the sent comment to the row recorded at that tap and rebinds all
 * rows.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanEmoji;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.module.Bean.BeanSaveComment;
import com.meldarex.meijia.module.Bean.BeanSavePraise;
import com.meldarex.meijia.module.Bean.NBeanCommentList;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.activity.SmallToMaxActivity;
import com.meldarex.meijia.module.mine.v.WebDirectSeedingActivity;
import com.meldarex.meijia.module.neighborcycle.NeighborCycleFragment;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Like state lives in two maps keyed by list position, not in the beans, so it matches a post only
 * while positions keep pointing at the same posts.
 */
public class NewNeighborCycleAdapter extends BaseAdapter{

    /**
     * This is the caller's list object, not a copy; updateCommentList appends new comments to it
     * directly.
     */
    private List<BeanNeightborCycle> mData;
    private Context mContext;
    private NeighborCycleFragment fragment;
    /**
     * These bars sit outside the list, in the fragment's layout. The adapter only switches their
     * visibility: the type bar is the normal bottom bar and the input bar replaces it while
     * typing.
     */
    private  View mTypeLayout, mInputLayout;
    /**
     * May arrive as null; the comment and reply handlers then fetch the service from the input
     * field's context on first use.
     */
    private InputMethodManager imm;
    private CommentAdapter commentAdapter;
    private Button mSendOut;
    private RelativeLayout mComment,mFabulous;
    private LayoutInflater mInflater;
    private String order_id,type;
    private int segment_id,stage_standard_id,supervisor_log_id;
    private RelativeLayout mEmojilayout;
    private ImageView mExpression;
    private EditText mInputText;
    private NewNeighborCycleAdapter adapter;
    private BeanSaveComment mCommentbean;
    private ListView mListview;
    /**
     * True while the comment input was opened by a comment tap. The next comment tap closes the
     * input instead of reopening it, and scrolling or sending resets it.
     */
    private boolean keyisopen = false;
    private int reply_id;
    private String reply_type;
    private String strcontent;
    private GlideLoaderImgUtil glideLoaderImgUtil;
    private Toast toast;
    private String content;

    SharedPreferMgr mSharedPreferMgr = SharedPreferMgr.getInstance();

    /**
     * Passed in by the constructor, so this is the caller's own map; values set here are visible
     * to the fragment.
     */
    private HashMap<Integer,Boolean> mIsFabulousMap = new HashMap<>();//是否赞的哈希表
    /**
     * Filled lazily by getView the first time a position is bound, then edited in place by the
     * like handler rather than rebuilt from the bean.
     */
    private HashMap<Integer,String> mPraiseListMap = new HashMap<>();//点赞人列表的哈希表
    HashMap<Integer, BeanEmoji> emojimap;

    /**
     * Position of the row whose comment or reply was last tapped. updateCommentList uses it to
     * pick the row that receives the new comment.
     */
    private int clickposition;

    /**
     * currposition is overwritten on every bind, so between taps it holds the last row bound, not
     * the row the user acted on.
     */
    private int currposition,currchildposition;
    private BeanSavePraise mPraisebean;
    private static final String TAG = "NewNeighborCycleAdapter";


    /**
     * Keeps references to views and objects the fragment owns, such as the input bar, emoji panel,
     * send button, keyboard manager and shared liked map; no layout is inflated here.
     */
    public NewNeighborCycleAdapter(Context mContext,ListView mlistview,View typelayout,List<BeanNeightborCycle> mData,
                                   View inputlayout,EditText inputText,
                                   ImageView expression,RelativeLayout emojilayout,
                                   Button mSendOut,InputMethodManager imm,
                                   BeanSaveComment mCommentbean,BeanSavePraise mPraisebean,
                                   NeighborCycleFragment fragment,HashMap<Integer,Boolean> IsFabulousMap,
                                   HashMap<Integer, BeanEmoji> emojimap){
        this.mContext = mContext;
        this.fragment = fragment;
        this.mInflater = LayoutInflater.from(mContext);
        glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
        mListview = mlistview;
        this.mTypeLayout = typelayout;
        this.mData = mData;
        this.mInputLayout = inputlayout;
        this.mInputText = inputText;
        this.mExpression = expression;
        this.mEmojilayout = emojilayout;
        this.mSendOut = mSendOut;
        this.imm = imm;
        this.mCommentbean = mCommentbean;
        this.mPraisebean = mPraisebean;
        this.fragment = fragment;
        this.mIsFabulousMap = IsFabulousMap;
        this.emojimap = emojimap;

    }

    @Override
    public int getCount() {
        // A null list is shown as an empty feed rather than failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData ==null?null:mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, matching the position keys used in both like maps.
        return position;
    }

    /**
     * Rebuilds every listener on each bind, because a recycled row view must point at the post now
     * at this position. The captured position and holder tie each handler to this binding.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Records the row being bound; comment and reply taps set it again to the tapped row.
        currposition = position;
       final ViewHolder holder;
        if(convertView == null){
            // Inflates and looks up child views only for a fresh row; recycled rows reuse the
            // ViewHolder kept in the view tag.
            convertView = mInflater.inflate(R.layout.item_new_neighbor_cycle,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final BeanNeightborCycle beanNeightborCycle = mData.get(position);
        // Without supervisor data the avatar is loaded from an empty URL and the name cleared, so
        // a recycled row does not keep the previous post's header.
        if (beanNeightborCycle.getTeamer_supervisor() != null) {
            glideLoaderImgUtil.display(beanNeightborCycle.getTeamer_supervisor().getAvatar() == null ? "" : beanNeightborCycle.getTeamer_supervisor().getAvatar().getUrl(), holder.imgHead);
            holder.nickname.setText(beanNeightborCycle.getTeamer_supervisor().getNickname());
        } else {
            glideLoaderImgUtil.display("", holder.imgHead);
            holder.nickname.setText("");
        }
        // A fixed label, not a value from the bean.
        holder.jobName.setText("项目管家");

        holder.address.setText(beanNeightborCycle.getVillage()); //现在为项目地址
        // Opens the post's live project page in the in-app web view. The viewed URL carries the
        // order id, the user's token and is_app=1; the share URL carries only the order id, so the
        // token is not shared.
        holder.tv_renovation_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebDirectSeedingActivity.class);
                intent.putExtra("titleName", beanNeightborCycle.getVillage());
                String url = "https://web-api.decor-live.example/html/live/?order_id=" + beanNeightborCycle.getOrder_id() +"&mjb_token=" + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token() + "&is_app=" + 1 ;
                String shareUrl = "https://web-api.decor-live.example/html/live/?order_id=" + beanNeightborCycle.getOrder_id() ;
                intent.putExtra("Web_url", url);
                intent.putExtra("web_share_url", shareUrl);
                intent.putExtra("source", "免费设计");
                intent.putExtra("source_page", "decor_live_detail");
                mContext.startActivity(intent);
            }
        });

        // Holds the comma-joined liker names built below; it stays empty when nobody has liked the
        // post.
        String namelist="";
        //默认不点赞
        if(mIsFabulousMap.get(position) == null){//尚未记录点赞状态
            // First bind of this position: work out the liked flag and liker text from the bean's
            // praise list and cache both in the maps.
            if (beanNeightborCycle.getPraise_list() == null || beanNeightborCycle.getPraise_list().size() == 0) {
                mIsFabulousMap.put(position,false);
                mPraiseListMap.put(position, namelist);
            }else {
                // Joins nicknames with commas and no spaces. For example, likers Ann and Bob give
                // "Ann,Bob".
                for (int i = 0;i<beanNeightborCycle.getPraise_list().size();i++){
                    if(i== 0){
                        namelist = beanNeightborCycle.getPraise_list().get(i).getNickname();
                    }else {
                        namelist = namelist + "," + beanNeightborCycle.getPraise_list().get(i).getNickname();
                    }
                }
                // The row counts as liked when the current user's nickname is one of the joined
                // names.
                if(("," + namelist + ",").contains("," + SharedPreferMgr.getInstance().getUserBeanInfo().getNickname() + ",")){
                    // With namelist "Ann,Bob" and the user named Bob, the test string ",Ann,Bob,"
                    // contains ",Bob,", so this row is marked as liked. A user named "Bo" would
                    // not match.
                    mIsFabulousMap.put(position,true);
                }else{
                    mIsFabulousMap.put(position,false);
                }
                mPraiseListMap.put(position, namelist);
            }
            //设置点赞
            if(mIsFabulousMap.get(position)){//点过赞
                // Liked look: the "on" icon with its intrinsic bounds, and a cancel label on the
                // button.
                Drawable drawable = fragment.getResources().getDrawable(R.mipmap.icon_praise_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.img_praise.setCompoundDrawables(drawable, null, null, null);
                holder.img_praise.setText("取消");
                // The leading spaces leave room before the liker names, beside the icon area of
                // the liker row.
                holder.tv_praiseList.setText("      "+mPraiseListMap.get(position));
            }else {//没点过赞
                Drawable drawable = fragment.getResources().getDrawable(R.mipmap.icon_praise);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.img_praise.setCompoundDrawables(drawable, null, null, null);
                holder.img_praise.setText("赞");
                holder.tv_praiseList.setText("      "+mPraiseListMap.get(position));
            }
        }else{
            //设置点赞
            if(mIsFabulousMap.get(position)){
                // Later binds read the cached flag and names, so local like changes survive
                // scrolling without another server call.
                Drawable drawable = fragment.getResources().getDrawable(R.mipmap.icon_praise_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.img_praise.setCompoundDrawables(drawable, null, null, null);
                holder.img_praise.setText("取消");
                String mtext = mPraiseListMap.get(position);
                // This branch alone forces the liker row visible; the empty-string check further
                // down still decides visibility for every row.
                holder.showzan.setVisibility(View.VISIBLE);
                holder.tv_praiseList.setText("      "+mtext);
            }else {
                Drawable drawable = fragment.getResources().getDrawable(R.mipmap.icon_praise);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.img_praise.setCompoundDrawables(drawable, null, null, null);
                holder.img_praise.setText("赞");
                holder.tv_praiseList.setText("      "+mPraiseListMap.get(position));
            }
        }

        //点赞
        holder.fabulous = (RelativeLayout) convertView.findViewById(R.id.fabulous);
        // Sends a like or unlike for this post. The button is disabled until a response arrives,
        // so a double tap cannot send two opposite requests.
        holder.fabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.fabulous.setEnabled(false);
                // Starts from the shared common request parameters and adds this post's
                // identifiers.
                HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mContext);
                params.put("order_id", mData.get(position).getOrder_id());
                params.put("type", "ys");
                params.put("stage_standard_id", mData.get(position).getStage_standard_id());
                // Uses the supervisor's id when present, and an empty string otherwise.
                params.put("supervisor_log_id", mData.get(position).getTeamer_supervisor() == null ? "" : mData.get(position).getTeamer_supervisor().getId()+"");
                params.put("segment_id", mData.get(position).getSegment_id()+"");
                // Reads the cached flag: a liked row asks the server to cancel, an unliked row
                // asks for a normal like.
                if(mIsFabulousMap.get(position)){
                    params.put("status","Cancel");
                }else{
                    params.put("status","Normal");
                }
                NetWorkRequest.postPraise(params, new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        // Error and completion both re-enable the button, so a failed request does
                        // not leave it dead.
                        super.onError(e);
                        Log.e("onerror", e.toString());
                        holder.fabulous.setEnabled(true);
                    }

                    @Override
                    public void onCompleted() {
                        holder.fabulous.setEnabled(true);
                    }

                    // Flips the local state instead of reloading the feed: it edits the cached
                    // liker text, the flag, the icon and the label.
                    @Override
                    public void onNext(ResponseBody data) {
                        super.onNext(data);
                        String str = mPraiseListMap.get(position);
                        Drawable drawable;
                        if(!mIsFabulousMap.get(position)){
                            drawable = mContext.getResources().getDrawable(R.mipmap.icon_praise_on);
                            showToast("已赞");
                            holder.img_praise.setText("取消");
                            holder.showzan.setVisibility(View.VISIBLE);
                            // First liker: the list becomes just the user's nickname.
                            if(str.equals("")){
                                str = SharedPreferMgr.getInstance().getUserBeanInfo().getNickname();
                                holder.tv_praiseList.setText("      "+str);
                            }else {
                                // Removes any earlier copy of the user's name, then appends it
                                // once. For example, "Ann,Bob" with user Cat becomes
                                // "Ann,Bob,Cat". If nothing is left after the removal, the text
                                // stays empty.
                                str = str.replace("," + SharedPreferMgr.getInstance().getUserBeanInfo().getNickname(), "");
                                str = str.replace(SharedPreferMgr.getInstance().getUserBeanInfo().getNickname(),"");
                                if (!str.equals("")) {
                                    str = str + "," + SharedPreferMgr.getInstance().getUserBeanInfo().getNickname();
                                }
                            }

                            mIsFabulousMap.put(position,true);
                            mPraiseListMap.put(position,str);
                        }else {
                            // Unlike: strips ",name" and then any bare name. For example,
                            // "Ann,Cat" becomes "Ann", while "Cat,Ann" becomes ",Ann".
                            drawable = mContext.getResources().getDrawable(R.mipmap.icon_praise);
                            str = mPraiseListMap.get(position);
                            str = str.replace("," + SharedPreferMgr.getInstance().getUserBeanInfo().getNickname(), "");
                            str = str.replace(SharedPreferMgr.getInstance().getUserBeanInfo().getNickname(),"");
                            showToast("取消");
                            holder.img_praise.setText("赞");
                            // Hides the liker row when the remaining text is empty or only a comma
                            // once trimmed.
                            if(str.toString().trim().equals("") || str.toString().trim().equals(",")){
                                holder.showzan.setVisibility(View.GONE);
                            }
                            mIsFabulousMap.put(position,false);
                            mPraiseListMap.put(position,str);
                        }
                        holder.tv_praiseList.setText("      "+str);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.img_praise.setCompoundDrawables(drawable, null, null, null);
                        holder.fabulous.setEnabled(true);
                        // Stores the map reference again after this row's flag has been changed.
                        updateHashMap(mIsFabulousMap);
                    }
                });
           }

        });

        holder.comment = (RelativeLayout) convertView.findViewById(R.id.comment);
        // Opens or closes the comment input for this post. The tap also asks the fragment, through
        // setItemInTop, to act on this row.
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.e("tac1",""+position);
                fragment.setItemInTop(position);

                // Ignores further taps for one second so the keyboard toggle cannot bounce.
                holder.comment.setEnabled(false);
                holder.comment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.comment.setEnabled(true);
                    }
                }, 1000);
                // Input already open from an earlier tap: hide the keyboard, input and emoji
                // panels, and bring the type bar back after 300 ms so it does not jump while the
                // keyboard closes.
                if(keyisopen){
                    keyisopen = false;
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        mInputLayout.setVisibility(View.GONE);
                        mEmojilayout.setVisibility(View.GONE);
                        mTypeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTypeLayout.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                    }
                }else{
                    keyisopen = true;
                    mTypeLayout.setVisibility(View.GONE);
                    currposition = position;
                    clickposition = position;
                    // A fresh bean per tap. With isself true it marks a top-level comment on the
                    // post, so no reply target is set.
                    mCommentbean = new BeanSaveComment();
                    //代表评论
                    mCommentbean.setIsself(true);
                    mCommentbean.setOrder_id(mData.get(position).getOrder_id());
                    mCommentbean.setSegment_id(mData.get(position).getSegment_id());
                    mCommentbean.setStage_standard_id(mData.get(position).getStage_standard_id());
                    // The fragment receives the bean that describes what the next send refers to.
                    fragment.getCommentData(mCommentbean);

                    mInputText.setHint(" 说点什么吧..");
                    mInputText.setText("");
                    mInputText.setFocusable(true);
                    mInputText.requestFocus();

                    if (imm == null) {
                        imm = (InputMethodManager) mInputText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    // Toggles the soft keyboard instead of forcing it shown; this relies on it
                    // being closed at this point.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


                    mInputLayout.setVisibility(View.VISIBLE);

                    // Redraws the like button for this row. In the unliked case the user's
                    // nickname is stripped from the displayed text only, not from the cached map.
                    if(!mIsFabulousMap.get(position)){//没点过赞
                        Drawable drawable = fragment.getResources().getDrawable(R.mipmap.icon_praise);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.img_praise.setCompoundDrawables(drawable, null, null, null);
                        holder.img_praise.setText("赞");
                        String mtext = mPraiseListMap.get(position);
                        mtext = mtext.replace(SharedPreferMgr.getInstance().getUserBeanInfo().getNickname(), "");
                        holder.tv_praiseList.setText("      "+mtext);
                    }else {
                        Drawable drawable = fragment.getResources().getDrawable(R.mipmap.icon_praise_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.img_praise.setCompoundDrawables(drawable, null, null, null);
                        holder.img_praise.setText("取消");
                        holder.tv_praiseList.setText("      "+mPraiseListMap.get(position));
                    }
                    mTypeLayout.setVisibility(View.GONE);
                }
            }
        });



        // Shows the likes-and-comments block when either list is present. Nothing here hides it
        // again.
        if (beanNeightborCycle.getPraise_list() != null || beanNeightborCycle.getComment_list() != null) {
            holder.pracommentlayout.setVisibility(View.VISIBLE);
        }

        // The cached liker text decides visibility: an empty string hides the liker row.
        if("".equals(mPraiseListMap.get(position))){
                holder.showzan.setVisibility(View.GONE);
        }else{
            holder.showzan.setVisibility(View.VISIBLE);
            holder.tv_praiseList.setVisibility(View.VISIBLE);
        }
        // Rows without a comment list get no comment RecyclerView.
        if (beanNeightborCycle.getComment_list() != null){
            holder.commentLIST.setVisibility(View.VISIBLE);
        }else {
            holder.commentLIST.setVisibility(View.GONE);
        }

        // Each bind installs these shared listeners again on views outside the row; the last
        // bind's listeners stay in place.
        mInputText.setOnKeyListener(onKeyListener);
        mListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag on the list hides the keyboard and input panels and clears keyisopen.
                // Returning false lets the ListView still scroll and handle the gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (imm != null && imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            mInputLayout.setVisibility(View.GONE);
                            mEmojilayout.setVisibility(View.GONE);
                            mTypeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTypeLayout.setVisibility(View.VISIBLE);
                                }
                            }, 300);

                        }
                        keyisopen = false;
                        break;
                    // On finger up the input and emoji panels are hidden and the type bar is shown
                    // at once, with no delay.
                    case MotionEvent.ACTION_UP:
                        mInputLayout.setVisibility(View.GONE);
                        mEmojilayout.setVisibility(View.GONE);
                        mTypeLayout.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });


        // A new comment adapter is made for each bound row, and the field keeps only the last one.
        // updateCommentList rebinds the rows rather than notifying this field.
        commentAdapter = new CommentAdapter(mContext, beanNeightborCycle.getComment_list(),emojimap);
        // The comment list cannot scroll vertically itself, so it stays a fixed block inside the
        // scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // A tap on a comment starts a reply to its author in this post.
        commentAdapter.setOnItemClickLitener(new CommentAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view,int childposition) {
                Log.e("onItemClick",""+childposition);
                currposition = position;
                clickposition = position;
                currchildposition = childposition;
                mCommentbean = new BeanSaveComment();
                //代表回复
                mCommentbean.setIsself(false);
                mCommentbean.setOrder_id(mData.get(position).getOrder_id());
                mCommentbean.setSegment_id(mData.get(position).getSegment_id());
                // For a reply, the stage standard id comes from the tapped comment, not from the
                // post, unlike a top-level comment.
                mCommentbean.setStage_standard_id(mData.get(position).getComment_list().get(childposition).getStage_standard_id()+"");
                // Copies the reply target's id, user type, avatar id and name so the new comment
                // can be shown as a reply to that person.
                mCommentbean.setReply_id(beanNeightborCycle.getComment_list().get(childposition).getUser_id());
                mCommentbean.setReply_type(beanNeightborCycle.getComment_list().get(childposition).getUser_type());
                mCommentbean.setR_avatar_id(beanNeightborCycle.getComment_list().get(childposition).getAvatar_id());
                mCommentbean.setR_name(beanNeightborCycle.getComment_list().get(childposition).getNickname());

                // The fragment gets the reply bean even when the tap is on the user's own comment.
                fragment.getCommentData(mCommentbean);

                // The input opens only when the comment's author nickname differs from the current
                // user's. Tapping your own comment does not open the input.
                if(!beanNeightborCycle.getComment_list().get(childposition).getNickname().equals(mSharedPreferMgr.getUserBeanInfo().getNickname())){
                    //评论人不是自己
                    mTypeLayout.setVisibility(View.GONE);
                    mInputLayout.setVisibility(View.VISIBLE);
                    mInputText.setFocusable(true);
                    mInputText.requestFocus();
                    mInputText.setHint(" 回复："+beanNeightborCycle.getComment_list().get(childposition).getNickname());
                    mInputText.setText("");
                    if (imm == null) {
                        imm = (InputMethodManager) mInputText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
           }
        });
        holder.commentLIST.setLayoutManager(manager);
        holder.commentLIST.setAdapter(commentAdapter);

        // A missing stage standard shows empty post text.
        holder.postContent.setText(beanNeightborCycle.getStage_standard() == null ? "" : beanNeightborCycle.getStage_standard().getContent());
        if (beanNeightborCycle.getPictures() != null) {
            // The picture is shown only when its stored width and height are known, because the
            // frame is sized from them before loading.
            if(beanNeightborCycle.getPictures().getStorage() != null){
                int imgWidthPx = beanNeightborCycle.getPictures().getStorage().getWidth();
                int imgHeightPx = beanNeightborCycle.getPictures().getStorage().getHeight();
                resizeImageSize(holder.postImg,imgWidthPx,imgHeightPx);
                holder.postImg.setVisibility(View.VISIBLE);
                String newurl;
                // Asks for a 200-wide version unless the URL already names a width. For example,
                // "...?id=7" becomes "...?id=7&width=200". The parameter is joined with '&'.
                if(beanNeightborCycle.getPictures().getUrl().contains("width")){
                    newurl = beanNeightborCycle.getPictures().getUrl();
                } else {
                    newurl = beanNeightborCycle.getPictures().getUrl() + "&width=200";
                }
                glideLoaderImgUtil.display(newurl, holder.postImg);
                // Tapping opens the original URL, without the width parameter added for the
                // thumbnail.
                holder.postImg.setOnClickListener(new PostImgOnclick(beanNeightborCycle.getPictures().getUrl()));
            }else{
                // With no size data the frame is reset to the 360 by 360 default before being
                // hidden, so a recycled row does not keep the previous size.
                resizeImageSize(holder.postImg,360,360);
                holder.postImg.setVisibility(View.GONE);
                holder.postImg.setOnClickListener(null);
            }
        } else {
            holder.postImg.setVisibility(View.GONE);
            holder.postImg.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Opens the full-screen image viewer with one image, at index 0.
     */
    class PostImgOnclick implements View.OnClickListener {

        private String url;

        PostImgOnclick(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, SmallToMaxActivity.class);
            String[] urls = {url};
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", 0);
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches each row's child views once per inflated row, so rebinding does no view lookups.
     */
    private static class ViewHolder {
        ImageView imgHead , postImg;
        TextView jobName, nickname, tv_renovation_details, address, postContent;
        final TextView tv_praiseList;
        RecyclerView commentLIST;
        RelativeLayout fabulous, comment, showzan;
        LinearLayout pracommentlayout;
        TextView img_praise;

        public ViewHolder(View view) {
            imgHead = (ImageView) view.findViewById(R.id.iv_avatar);
            jobName = (TextView) view.findViewById(R.id.tv_job_name);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            postContent = (TextView) view.findViewById(R.id.tv_post_content);
            postImg = (ImageView) view.findViewById(R.id.iv_post_image);
            address = (TextView) view.findViewById(R.id.tv_address);
            tv_renovation_details = (TextView) view.findViewById(R.id.tv_renovation_details);
            tv_praiseList = (TextView) view.findViewById(R.id.tv_praiseList);
            commentLIST = (RecyclerView) view.findViewById(R.id.commentlist);
            pracommentlayout = (LinearLayout) view.findViewById(R.id.pracommentlayout);
            fabulous = (RelativeLayout) view.findViewById(R.id.fabulous);
            comment = (RelativeLayout) view.findViewById(R.id.comment);
            showzan = (RelativeLayout) view.findViewById(R.id.showzan);
            img_praise = (TextView) view.findViewById(R.id.img_praise);
        }
    }

    /**
     * Enter hides the type bar. A Delete key-up trims the text and, when it ends with "]" and has
     * at least four characters, removes the last four as one emoji token. For example, "hi [ab]"
     * becomes "hi " with the cursor at the end.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isdeleted = false;
            if(keyCode == event.KEYCODE_ENTER){
                mTypeLayout.setVisibility(View.GONE);
            }
            if(keyCode == event.KEYCODE_DEL){//直接使用DEL删除一个表情
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    isdeleted = true;
                    strcontent = mInputText.getText().toString().trim();
                    if (strcontent.endsWith("]")&& strcontent.length() >= 4) {
                        strcontent = strcontent.substring(0, strcontent.length() - 4);
                        mInputText.setText(strcontent);
                        mInputText.setSelection(strcontent.length());
                    }
                }
            }

            // True for every Delete key-up, so that event is consumed; key-down and other keys
            // pass through to the field.
            return isdeleted;
        }
    };


    /**
     * Replaces the adapter's liked map with the given one; later binds read the new map.
     */
    public void updateHashMap(HashMap<Integer,Boolean> Map){
        mIsFabulousMap = Map;
    }

    /*创建评论列表*/
    public void updateCommentList(BeanSaveComment mCommentbean,boolean isself){
        // Builds the new comment locally from the sent bean and the current user, so it appears
        // without refetching the feed.
        NBeanCommentList beanCommentList = new NBeanCommentList();
        UserBean userBean = mSharedPreferMgr.getUserBeanInfo();
        beanCommentList.setOrder_id(mCommentbean.getOrder_id());
        beanCommentList.setContent(mCommentbean.getContent());
        beanCommentList.setSegment_id(mCommentbean.getSegment_id());
        beanCommentList.setUser_id(mSharedPreferMgr.getUserBeanInfo().getId()+"");
        beanCommentList.setNickname(userBean.getNickname());
        // Only replies carry a target id, user type, avatar and name. In both branches the row is
        // the one recorded by the last comment or reply tap, so this must follow such a tap.
        if(isself){
            currposition = clickposition;

        }else{
            beanCommentList.setReply_id(mCommentbean.getReply_id());
            beanCommentList.setReply_type(mCommentbean.getReply_type());
            beanCommentList.setR_avatar_id(mCommentbean.getR_avatar_id());
            beanCommentList.setR_name(mCommentbean.getR_name());
            currposition = clickposition;
        }

        // When the keyboard manager is active, the input closes and the type bar returns after 100
        // ms. Otherwise the type bar is hidden.
        if (imm != null && imm.isActive()) {
            mInputLayout.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(mInputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mTypeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTypeLayout.setVisibility(View.VISIBLE);
                }
            }, 100);
        }else {
            mTypeLayout.setVisibility(View.GONE);
        }
        // The input is closed now, so the next comment tap opens it again.
        keyisopen = false;
        // A post without comments may come with no comment list; its first comment starts one.
        if (mData.get(currposition).getComment_list() == null) {
            mData.get(currposition).setComment_list(new ArrayList<NBeanCommentList>());
        }
        // Appends to the caller's list, and notifyDataSetChanged rebinds every row, which builds
        // the comment adapters again from the updated lists.
        mData.get(currposition).getComment_list().add(beanCommentList);

        notifyDataSetChanged();
    }


    /**
     * Landscape images get a 360 px height and a width scaled by the aspect ratio. For example,
     * 720x480 gives ratio 1.5 and a 540x360 frame. Portrait and square images get a fixed 360x360
     * frame.
     */
    private void resizeImageSize(ImageView imageView, int rawWidth, int rawHeight) {
        final int DEFAULT_TEXTURE_WIDTH = 360;
        final int DEFAULT_TEXTURE_HEIGHT = 360;
        int resultHeight = 0, resultWidth = 0;

        double rawRatio = rawWidth * 1.0 / rawHeight;

        if (rawWidth > rawHeight) {
            resultHeight = DEFAULT_TEXTURE_HEIGHT;
            resultWidth = (int) (resultHeight * rawRatio);
        } else {
            if (rawWidth>rawHeight) {
                resultWidth = DEFAULT_TEXTURE_HEIGHT;
                resultHeight = (int) (resultWidth / rawRatio);
            } else {
                resultHeight = DEFAULT_TEXTURE_HEIGHT;
                resultWidth = DEFAULT_TEXTURE_WIDTH;
            }
        }

        // Changes the existing layout params in place and sets them again so the view lays itself
        // out at the new size.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = resultWidth;
        params.height = resultHeight;
        imageView.setLayoutParams(params);

    }

    /**
     * Reuses one Toast, so a quick like and unlike replace the shown message instead of queueing
     * two.
     */
    public void showToast(String s) {
        if (toast != null) {
            toast.setText(s);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Shows the input bar in place of the type bar without touching the keyboard.
     */
    public void up(){
        mTypeLayout.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the keyboard and input bar. Flag 1 also keeps the type bar hidden; any other flag
     * brings the type bar back after 100 ms.
     */
    public void dowm(int flag) {
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(mInputLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (flag == 1) {
            mInputLayout.setVisibility(View.GONE);
            mTypeLayout.setVisibility(View.GONE);
        } else {
            mInputLayout.setVisibility(View.GONE);
            mTypeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTypeLayout.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }
}
