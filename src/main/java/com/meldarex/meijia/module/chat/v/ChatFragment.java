/*
 * Holds the views of the chat input screen in one fragment. initView inflates the chat layout and
 * binds the annotated fields through ChatFragment$$ViewBinder. onDestroyView releases those fields
 * again. The binding is valid only between these two calls.
 */
package com.meldarex.meijia.module.chat.v;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.NewBaseFragment;

public class ChatFragment extends NewBaseFragment{

    @Bind(R.id.btn_input_type)
    ImageView btnInputType;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.rl_send)
    RelativeLayout rlSend;
    @Bind(R.id.btn_audio)
    Button btnAudio;
    @Bind(R.id.txt_message)
    EditText txtMessage;
    @Bind(R.id.rl_txt_message)
    RelativeLayout rlTxtMessage;
    @Bind(R.id.rl_bottom_input)
    RelativeLayout rlBottomInput;
    @Bind(R.id.rv_bottom_other)
    RecyclerView rvBottomOther;
    @Bind(R.id.list_chat)
    RecyclerView listChat;
    @Bind(R.id.refresh_list_chat)
    SwipeRefreshLayout refreshListChat;
    @Bind(R.id.ll_bottom_input)
    LinearLayout llBottomInput;
    @Bind(R.id.img_more)
    ImageView imgMore;

    @Override
    public boolean onBackPressed() {
        // Returns false in every case.
        return false;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the returned
        // view is not yet added to it.
        View view = inflater.inflate(R.layout.fragment_chat_im, container,false);
        // Must run after inflation, because the binder looks up every id inside this view.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down the view and nulls every bound field, pairing
        // with the bind in initView.
        ButterKnife.unbind(this);
    }

}
