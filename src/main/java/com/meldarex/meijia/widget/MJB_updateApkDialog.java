/*
 * Shows an update prompt whose view is inflated and filled in the constructor: a version name, an
 * upgraded-users percentage, a non-scrolling list of change notes, and two buttons wired to the
 * caller's listeners. onCreate only installs that prebuilt view.
 */
package com.meldarex.meijia.widget;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;

import java.util.ArrayList;
import java.util.List;

public class MJB_updateApkDialog extends Dialog {
    private Context mContext;
    private View view;
    ArrayList<String> arrayList = new ArrayList();
    public String file_name="mjb.apk";//文件名
    private DownloadManager downloadManager;
    private long downloadId = 0;
    private TextView mUpdateNow, mUpdateLater, mTvCode,mTvPercent;
    private ListView mListView;
    private String mDownLoadUrl;
    private UpdateProgressDialog dialog;

    /**
     * @param percent        百分数人比
     * @param list           更新内容
     * @param versionname    版本号
     * @param downloadurl    应用下载地址
     */
    public MJB_updateApkDialog(final Context context,String percent, ArrayList<String> list, String versionname, String downloadurl, View.OnClickListener okUpdate, View.OnClickListener cancleUpdate) {
        super(context, R.style.MyDialog);
        mContext=context;
        arrayList=list;
        mDownLoadUrl=downloadurl;
        view = LayoutInflater.from(mContext).inflate(R.layout.view_updatelayout, null);
        mTvCode=(TextView)view.findViewById(R.id.tv_code);
        mTvCode.setText(versionname);
        mTvPercent=(TextView)view.findViewById(R.id.percent);
        // The percent string goes in front of a fixed suffix, so "85" shows as 85 followed by that
        // text.
        mTvPercent.setText(percent+"%的用户已升级");

        mListView = (ListView)view.findViewById(R.id.listview);
        // Returning true consumes every touch event whatever its action, so the list neither
        // scrolls nor reacts to taps; the switch changes nothing.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break ;
                    default:
                        break ;
                }
                return true;//禁止ListView滑动
            }
        });

        // list must be non-null, because getCount in the adapter reads its size.
        UpdateAdapter adapter = new UpdateAdapter(list);
        if (adapter != null) {
            mListView.setAdapter(adapter);
        }

        mUpdateNow=(TextView) view.findViewById(R.id.updatenow);
        mUpdateLater=(TextView)view.findViewById(R.id.updatelater);
        // Nothing here dismisses the dialog; the passed listeners must do that.
        mUpdateNow.setOnClickListener(okUpdate);
        mUpdateLater.setOnClickListener(cancleUpdate);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    /**
     * Shows each change note as one row. Entries become text through string concatenation, so a
     * null entry shows as "null".
     */
    private class UpdateAdapter extends BaseAdapter {

        private List list;

        public UpdateAdapter(List list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call.
            View layout = getLayoutInflater().inflate(R.layout.item_updatemsg, null);
            TextView textView = (TextView)layout.findViewById(R.id.msg);
            String str = "" + list.get(position);
            textView.setText(str);
            return layout;
        }
    }
}
