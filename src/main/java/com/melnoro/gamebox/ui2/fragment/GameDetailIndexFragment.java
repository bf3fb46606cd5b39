/*
 * Shows a game's detail page: screenshots, server list, three folding text sections, a VIP image,
 * up to six type tags, a player-group link and a grid of up to four other games. Data arrives from
 * outside through setGameBean and setServer, which store it and redraw only when the views exist,
 * and initViews draws whatever was stored before that. onCreate builds the lists and adapters and
 * starts the other-games request, which the refresh controls can repeat. Tapping a screenshot
 * opens ImageActivity at that index, while tapping another game or a tag opens a new screen and
 * finishes the host activity.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.GameChangeBean;
import com.melnoro.gamebox.domain.GameDetail;
import com.melnoro.gamebox.domain.NewServerResult;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.GameListActivity;
import com.melnoro.gamebox.ui2.ImageActivity;
import com.melnoro.gamebox.ui2.RebateActivity;
import com.melnoro.gamebox.ui2.adapter.GameChangeAdapter;
import com.melnoro.gamebox.ui2.adapter.GameDetailPhotoAdapter;
import com.melnoro.gamebox.ui2.adapter.GameDetailServerAdapter;
import com.melnoro.gamebox.ui2.widget.FoldingTextView;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameDetailIndexFragment extends BaseFragment {
    /**
     * Argument key for the game id, written by newBundle and read back in onCreate.
     */
    public static final String EXTRA_GID="GID";
    @BindView(R.id.recyclerview_photo)
    RecyclerView mRecyclerViewPhoto;
    @BindView(R.id.recyclerview_server)
    RecyclerView mRecyclerViewServer;
    @BindView(R.id.recyclerview_gamechange)
    RecyclerView mRecyclerViewChange;
    @BindView(R.id.text_fanli)
    FoldingTextView mTextViewFanli;
    @BindView(R.id.text_feature)
    FoldingTextView mTextViewFeature;
    @BindView(R.id.text_introduce)
    FoldingTextView mTextViewIntroduce;
    @BindView(R.id.image_vip)
    ImageView mImageVip;
    @BindView(R.id.layout_tag)
    LinearLayout mLayoutTag;
    /**
     * Six tag views, found by id in initViews rather than bound, indexed by tag position;
     * updateUImain fills only as many as there are types, up to six.
     */
    TextView[] mTextViewTag;
    @BindView(R.id.text_qun)
    TextView mTextViewQQqun;
    @BindView(R.id.layout_qun)
    LinearLayout mLayoutQQqun;
    @BindView(R.id.layout_server)
    LinearLayout mLayoutServer;
    @BindView(R.id.layout_vip)
    LinearLayout mLayoutVip;

    private GameDetailPhotoAdapter mGameDetailPhotoAdapter;
    private GameDetailServerAdapter mGameDetailServerAdapter;
    private String mGid="0";
    private List<GameDetail.CBean.PhotoBean> mListPhoto;
    /**
     * Created with the field, unlike the other lists, so setServer can fill it even before
     * onCreate has run.
     */
    private List<NewServerResult> mListServer=new ArrayList<NewServerResult>();
    private List<GameChangeBean> mListGameChange;
    /**
     * Last bean handed to setGameBean; while it is null, updateUImain draws nothing.
     */
    private GameDetail.CBean mGameBean=null;
    private GameChangeAdapter mGameChangeAdapter;
    /**
     * Subscription of the latest other-games request, disposed in onDestroy.
     */
    private Disposable mDisposableChange;
    @Override
    protected int attachLayoutRes() {
        return R.layout.f_gamedetail_index;
    }

    public static Bundle newBundle(String gid){
        Bundle bundle=new Bundle();
        bundle.putString(EXTRA_GID,gid);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGid=getArguments().getString(EXTRA_GID);
        mListPhoto=new ArrayList<GameDetail.CBean.PhotoBean>();
        mGameDetailPhotoAdapter=new GameDetailPhotoAdapter(R.layout.i_detail_photo,mListPhoto);
        mGameDetailPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All screenshot urls go as one array with the tapped position as index, e.g.
                // tapping the third of five photos sends five urls and index 2.
                Intent intent=new Intent(getActivity(),ImageActivity.class);
                String[] imageUrl=new String[mListPhoto.size()];
                for(int i=0;i<mListPhoto.size();i++){
                    imageUrl[i]=mListPhoto.get(i).getUrl();
                }
                intent.putExtra("imgurl",imageUrl);
                intent.putExtra("index",position);
                startActivity(intent);
            }
        });

        mGameDetailServerAdapter=new GameDetailServerAdapter(R.layout.i_detail_server,mListServer);

        mListGameChange=new ArrayList<GameChangeBean>();
        mGameChangeAdapter=new GameChangeAdapter(R.layout.i_game_change,mListGameChange);
        mGameChangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), GameDetailActivity.class);
                // Opens the tapped game's detail and finishes the current activity, so the new
                // detail screen replaces this one instead of stacking on it.
                intent.putExtra("gid",mListGameChange.get(position).getId());
                startActivity(intent);
                getActivity().finish();
            }
        });

        // Started before the views exist; the reply only touches the list and adapter, which are
        // already in place here.
        getGameChange();
    }

    @Override
    protected void initViews(View mainLayout) {
        mRecyclerViewPhoto.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        mRecyclerViewPhoto.setAdapter(mGameDetailPhotoAdapter);

        mRecyclerViewServer.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRecyclerViewServer.setAdapter(mGameDetailServerAdapter);

        // Four columns, matching the at most four games getGameChange keeps.
        mRecyclerViewChange.setLayoutManager(new GridLayoutManager(getActivity(),4,GridLayoutManager.VERTICAL,false));
        mRecyclerViewChange.setAdapter(mGameChangeAdapter);

        mTextViewTag=new TextView[6];
        mTextViewTag[0]=mainLayout.findViewById(R.id.text_tag1);
        mTextViewTag[1]=mainLayout.findViewById(R.id.text_tag2);
        mTextViewTag[2]=mainLayout.findViewById(R.id.text_tag3);
        mTextViewTag[3]=mainLayout.findViewById(R.id.text_tag4);
        mTextViewTag[4]=mainLayout.findViewById(R.id.text_tag5);
        mTextViewTag[5]=mainLayout.findViewById(R.id.text_tag6);

        // Draws whatever setGameBean and setServer stored before the views were created.
        updateUI();
    }

    /**
     * Stores the bean and redraws the main section at once if its views exist, else initViews does.
     */
    public void setGameBean(GameDetail.CBean gameBean){
        mGameBean=gameBean;
        if(getView()!=null) updateUImain();
    }

    public void setServer(List<NewServerResult> data){
        // Sorts the given list itself, not a copy, by start_time in descending order: comparing o2
        // to o1 puts the latest start time first.
        Collections.sort(data, new Comparator<NewServerResult>() {
            @Override
            public int compare(NewServerResult o1, NewServerResult o2) {
                return o2.getStart_time().compareTo(o1.getStart_time());
            }
        });
        // Kept for onCreate and initViews when the views do not exist yet.
        if(getView()==null){ mListServer.clear(); mListServer.addAll(data); return; }
        // The list is emptied and the adapter told before refilling; updateUIserver then notifies
        // again with the new rows.
        mListServer.clear();
        mGameDetailServerAdapter.notifyDataSetChanged();
        mListServer.addAll(data);
        updateUIserver();
    }

    private void updateUI(){
        updateUImain();
        updateUIserver();
    }

    /**
     * Each part is filled only when its field is present, and views here are only ever made
     * VISIBLE, never hidden again, so a later bean lacking a part leaves what an earlier one
     * showed.
     */
    private void updateUImain(){
        if(mGameBean!=null){
            // The group row needs both a non-empty getQqqun value and a game name, since the text
            // formats the two together.
            if(mGameBean.getQqqun()  != null &&  !mGameBean.getQqqun().isEmpty() && mGameBean.getGamename() != null){
                mLayoutQQqun.setVisibility(View.VISIBLE);
                mTextViewQQqun.setText(String.format("点击加入《%s》玩家群：%s",mGameBean.getGamename(),mGameBean.getQqqun()));
            }
            if(mGameBean.getPhoto()!=null){
                mListPhoto.clear();
                mListPhoto.addAll(mGameBean.getPhoto());
                mGameDetailPhotoAdapter.notifyDataSetChanged();
            }
            if(mGameBean.getExcerpt()!=null){
                mTextViewIntroduce.setContent(mGameBean.getExcerpt());
            }
            if(mGameBean.getContent()!=null){
                mTextViewFeature.setContent(mGameBean.getContent());
            }
            if(mGameBean.getFanli()!=null){
                mTextViewFanli.setContent(mGameBean.getFanli());
            }
            // Only absolute http or https urls are loaded into the VIP image; any other value
            // leaves the VIP row as it was.
            if(mGameBean.getVippic()!=null&&(mGameBean.getVippic().startsWith("http://")||mGameBean.getVippic().startsWith("https://"))){
                mLayoutVip.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(mGameBean.getVippic()).into(mImageVip);
            }
            if(mGameBean.getTypelist()!=null){
                // At most six tags are shown because only six views exist: eight types show the
                // first six, and none leaves the tag row as it was.
                int count=mGameBean.getTypelist().size();
                if(count>=6)count=6;
                if(count>0){
                    mLayoutTag.setVisibility(View.VISIBLE);
                    for(int i=0;i<count;i++){
                        mTextViewTag[i].setText(mGameBean.getTypelist().get(i).getName());
                        // Each listener keeps the id of its own tag's type, taken from this pass
                        // of the loop.
                        final String gametypeId=mGameBean.getTypelist().get(i).getId();
                        mTextViewTag[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full game list filtered by this type and finishes the
                                // host activity.
                                Intent intent=new Intent(getActivity(), GameListActivity.class);
                                intent.putExtra("MODEL",GameListFragment.MODEL_ALL);
                                intent.putExtra("TYPE",gametypeId);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        mTextViewTag[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shows the server row only when servers exist; an empty list leaves it as it was.
     */
    private void updateUIserver(){
        if(mListServer.size()>0){
            mLayoutServer.setVisibility(View.VISIBLE);
            mGameDetailServerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.layout_qun)
    public void onClickQQqun() {
        // Does nothing without a bean or a non-empty getQunkeyan value. The value is appended to a
        // fixed deep link, and if no installed app handles it, startActivity throws, the exception
        // is caught and a toast is shown.
        if(mGameBean!=null){
            if(mGameBean.getQunkeyan()!=null&&!mGameBean.getQunkeyan().isEmpty()){
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + mGameBean.getQunkeyan()));
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(getActivity(),"未安装手Q或安装的版本不支持",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Both refresh controls fetch a new set of other games.
     */
    @OnClick({R.id.text_refresh,R.id.image_refresh})
    public void onClickChange(View v){
        getGameChange();
    }

    @OnClick(R.id.text_fanli_apply)
    public void onClickFanliApply(){
        startActivity(new Intent(getActivity(), RebateActivity.class));
    }

    private void getGameChange(){
        // Fetches other games for this phone type, agent id and device id; onError is empty, so a
        // failed refresh keeps the current entries.
        RetrofitAPI.Builder().getGameChange(MyApplication.phoneType,APPUtil.getAgentId(getActivity()),MyApplication.getImei())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameChangeBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposableChange=disposable;
                    }

                    @Override
                    public void onNext(List<GameChangeBean> gameChangeBeans) {
                        if(gameChangeBeans!=null){
                            mListGameChange.clear();
                            // Keeps only the first four entries, e.g. ten returned games fill the
                            // grid with items 0 to 3, and fewer than four fill only that many
                            // cells.
                            for(int i=0;i<gameChangeBeans.size()&&mListGameChange.size()<4;i++){
                                mListGameChange.add(gameChangeBeans.get(i));
                            }
                            mGameChangeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Disposing the latest other-games request keeps its reply from updating a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDisposableChange!=null)mDisposableChange.dispose();
    }
}
