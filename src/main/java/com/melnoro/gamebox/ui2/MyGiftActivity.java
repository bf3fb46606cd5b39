/*
 * Shows a paged, vertical list of gifts for MyApplication.id. Page 1 loads at start, and the next
 * page loads whenever scrolling stops on the last item, until the server reports the final page.
 * Each response adds its entries to the shared datas list that the adapter displays. Tapping an
 * item's button copies the text after the first four characters of its label to the clipboard. If
 * that item has usage info, it is then shown in a dialog.
 */
package com.melnoro.gamebox.ui2;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.MyGift;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.adapter.MyGiftAdapter;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MyGiftActivity extends BaseActivity{
	private Context context;

	private MyGiftAdapter adapter;
	private List<MyGift.CBean.ListsBean> datas;
	private ImageView tv_back;
	private TextView tv_title;
	private RecyclerView recyclerView;
	private LinearLayoutManager mLayoutManager;
	/**
	 * The last page number requested. It is raised before each bottom-of-list load, and onError
	 * sets it back to one less than the failed page.
	 */
	private int pagecode=1;
	/**
	 * Written by onScrolled and read by onScrollStateChanged to tell whether the final row is on
	 * screen.
	 */
	private int lastVisibleItem=0;
	/**
	 * Becomes false once a response reports its current page equal to the total page count, which
	 * stops further page requests.
	 */
	private boolean hasData=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_my_gift);
		context = this;
		datas= new ArrayList<>();
		initView();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
	}

	private void initView() {
		tv_back=(ImageView)findViewById(R.id.image_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				MyGiftActivity.this.finish();
			}
		});
		recyclerView= (RecyclerView) findViewById(R.id.mygift_rv);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Example: with 10 rows loaded and row 9 as the last visible position, 9+1 equals
				// 10, so the next page is requested.
				if (newState==RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1==adapter.getItemCount()){
					pagecode++;
					if(hasData==true)
						getData(pagecode);
				}
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem=mLayoutManager.findLastVisibleItemPosition();
			}
		});
		recyclerView.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(context);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter= new MyGiftAdapter(datas,context);
		recyclerView.setAdapter(adapter);
		adapter.setOnClickItemLitener(new MyGiftAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(int position, View view)
			{
			}

			@Override
			public void onButtonClick(int position, View view) {
				TextView tv = (TextView)view.findViewById(R.id.game_tv_size);
				// Drops the first four characters of the label. A label exactly four characters
				// long leaves an empty code, which gets the toast below instead of being copied.
				String gift = tv.getText().toString().substring(4);
				if(gift.equals("")){
					Toast.makeText(context, "礼包码不存在", Toast.LENGTH_SHORT).show();
				}else{
					// Position indexes the same datas list the adapter was built with, so it
					// matches the tapped row.
					pasteGift(gift,datas.get(position).getUseinfo());
				}
			}
		});
		// Loads the first page, matching pagecode's starting value of 1.
		getData(1);

	}

	private void getData(int pagecode)
	{
		NetWork.getInstance().getMygiftUrl(MyApplication.id,pagecode,new OkHttpClientManager.ResultCallback<MyGift>()
		{
			@Override
			public void onError(Request request, Exception e)
			{
				// The page is asked for again at the next scroll to the end.
				MyGiftActivity.this.pagecode = pagecode - 1;
			}

			@Override
			public void onResponse(MyGift response)
			{
				// A null response is ignored, so nothing is shown to the user.
				if (response == null)
					return;
				// Any value of getA() other than "1" counts as failure. In that case getB() is
				// shown as a toast and datas is left unchanged.
				if (!response.getA().equals("1"))
				{
					Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
				}else {
					// On the last page, hasData stops later loads and adapter.flag is set before
					// the list is refreshed.
					if (response.getC().getNow_page()==response.getC().getTotal_page()){
						hasData=false;
						adapter.flag =true;
					}
					// Entries are added to the end rather than replacing the list, so pages pile
					// up in the order their responses arrive.
					for (int c=0;c<response.getC().getLists().size();c++){
						datas.add(response.getC().getLists().get(c));
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	public void pasteGift(String gift,String use){
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
			//API 12及以上的复制
			ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(
					Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("simple text", gift);
			clipboardManager.setPrimaryClip(clipData);
		}else{
			//旧版本的方式
			android.text.ClipboardManager clipboard =
					(android.text.ClipboardManager)context. getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText( gift);
		}
		// The code is copied either way, and the dialog appears only when the item has usage text.
		if(use!=null){
			new AlertDialog.Builder(MyGiftActivity.this)
					.setTitle("礼包码已复制")
					.setMessage(use)
					.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					}).create().show();
		}
	}
}
