/*
 * Shows a list of MyBooks entries as rows with a cover image, title, description and prices, and
 * opens BookDetailerActivity for a tapped row. The list arrives through setBanners and may be
 * null; getCount and getItem treat a null list and out-of-range positions as empty, and getView
 * binds nothing when getItem returns null. GetAppUrl is a separate lookup that maps a flavor name
 * to a store page address.
 */
package com.telnonix.english.cet4.adapter.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.usercenter.BookDetailerActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.MyBooks;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyBooksAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyBooks> myBooksList;

    public MyBooksAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Only the list reference is replaced; the caller has to notify the adapter for the view to
     * redraw.
     */
    public void setBanners(List<MyBooks> myBannerList) {
        this.myBooksList = myBannerList;
    }

    @Override
    public int getCount() {
        // A null list, as before setBanners is first called, counts as zero rows.
        if (myBooksList != null) {
            return myBooksList.size();
        } else {
            return 0;
        }
    }

    @Override
    public MyBooks getItem(int position) {
        // Out-of-range or negative positions and a null list yield null instead of throwing.
        if (myBooksList != null && position < myBooksList.size() && position >= 0) {
            return myBooksList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder viewHolder = null;
        // Views are looked up only when a row is inflated; recycled rows reuse the holder kept in
        // their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.book_in, null);
            viewHolder = new ImageHolder();
            viewHolder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tv_org_price = (TextView) convertView.findViewById(R.id.tv_org_price);
            viewHolder.tv_detail_sale = (TextView) convertView.findViewById(R.id.tv_detail_sale);

            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_price_type = (TextView) convertView.findViewById(R.id.tv_price_type);

            viewHolder.ll_class = (LinearLayout) convertView.findViewById(R.id.ll_class);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageHolder) convertView.getTag();
        }
        final MyBooks myBook = getItem(position);
        if (myBook != null) {
            viewHolder.tv_title.setText(myBook.title);
            viewHolder.tv_number.setText(myBook.des);
            viewHolder.tv_org_price.setText(myBook.org_price);
            viewHolder.tv_price.setText(myBook.price);
            // The unit suffix is reset on every bind because a recycled row may still show the
            // free label from an earlier book.
            viewHolder.tv_price_type.setText("元");
            // A price of exactly "0.01" is shown as free: the price text is cleared and the unit
            // text is replaced. Any other string, even "0.010", keeps the normal display.
            if ("0.01".equals(myBook.price)) {
                viewHolder.tv_price.setText("");
                viewHolder.tv_price_type.setText("免费");
            }
            viewHolder.tv_detail_sale.setText("已售"+myBook.sales);
            // The sales count is written but the view is hidden, so it never shows in this list.
            viewHolder.tv_detail_sale.setVisibility(View.GONE);
            viewHolder.ri_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Picasso loads the cover asynchronously into the row's image view.
            Picasso.get().load(myBook.imgurl).into(viewHolder.ri_img);
            // Rebinding the listener on each bind makes a recycled row open the book it currently
            // shows. The book goes in the bundle under NEWTYPE_INFO_KEY and its id goes in as
            // "id".
            viewHolder.ll_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myBook != null) {
                        Intent intent = new Intent(mContext, BookDetailerActivity.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myBook);
                        intent.putExtra("id", myBook.id);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    private class ImageHolder {

        public TextView tv_title;
        public TextView tv_number;
        public TextView tv_org_price;
        public TextView tv_detail_sale;
        public ImageView ri_img;
        public TextView tv_price_type;
        public TextView tv_price;
        public LinearLayout ll_class;

    }
    /**
     * Each known flavor string, compared exactly and case-sensitively, selects one store page, and
     * any other flavor keeps the default page. The context argument is not read.
     */
    public String GetAppUrl(Context context, String flavor) {
        String URL = "http://m.app.mi.com/detail/89160";
        if (flavor.equals("qq")) {
            URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
        } else if (flavor.equals("360")) {
            URL = "http://m.app.so.com/detail/index?id=2630730";
        } else if (flavor.equals("appchina")) {
            URL = "http://m.appchina.com/app/com.telnonix.english.cet4";
        } else if (flavor.equals("baidu")) {
            URL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if (flavor.equals("wanduojia")) {
            URL = "http://www.wandoujia.com/apps/com.telnonix.english.cet4";
        } else if (flavor.equals("Meizu")) {
            URL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
        } else if (flavor.equals("huawei")) {
            URL = "http://a.vmall.com/app/C10241893";
        } else if (flavor.equals("lenovo")) {
            URL = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        return URL;
    }
}
