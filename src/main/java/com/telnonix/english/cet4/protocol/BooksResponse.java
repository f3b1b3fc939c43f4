/*
 * Parses the purchased-books reply into MyBooks entries and sorts valid banner books into shared
 * DataManager lists. Each field is read with an isNull check, so a null or missing key becomes an
 * empty string instead of aborting the loop. A book with is_valid "1" is added to listBooks. If
 * banner is also "1", it gets a Banner in myBannerBooksList and listBanner, and additionally in
 * myFristBannerBooksList when fristbanner is "1". The method returns true even when parsing fails.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已购书籍返回
 */
public class BooksResponse extends BaseJSONResponse
{

	public String	result		= "";

	public ArrayList<MyBooks>	listBooks	= new ArrayList<MyBooks>();
	public ArrayList<Banner>	listBanner	= new ArrayList<Banner>();

	@Override
	protected boolean extractBody(JSONObject head,final String bodyContent)
	{
		try
		{
			final JSONObject bodyObject = new JSONObject(bodyContent);

			result = bodyObject.getString("result_code");
			// These four lists are cleared before the status check, so a non-200 response leaves
			// them empty.
			DataManager.Instance().myBannerClassList.clear();
			DataManager.Instance().myFristBannerClassList.clear();
			DataManager.Instance().myFristBannerBooksList.clear();
			DataManager.Instance().myBannerBooksList.clear();
			if (result.equals("200"))
			{
				JSONArray info = bodyObject.getJSONArray("info");
				for (int i = 0; i < info.length(); i++)
				{
					JSONObject obj = info.getJSONObject(i);
					MyBooks mb = new MyBooks();
					mb.id = obj.isNull("id")?"":obj.getString("id");
					mb.title = obj.isNull("title")?"":obj.getString("title");
					mb.subtitle = obj.isNull("subtitle")?"":obj.getString("subtitle");
					mb.des = obj.isNull("des")?"":obj.getString("des");
					mb.price = obj.isNull("price")?"":obj.getString("price");
					mb.org_price = obj.isNull("org_price")?"":obj.getString("org_price");
					mb.desurl = obj.isNull("desurl")?"":obj.getString("desurl");
					mb.payurl = obj.isNull("payurl")?"":obj.getString("payurl");
					mb.banner = obj.isNull("banner")?"":obj.getString("banner");
					mb.fristbanner = obj.isNull("fristbanner")?"":obj.getString("fristbanner");
					mb.number = obj.isNull("number")?"":obj.getString("number");
					mb.imgurl = obj.isNull("imgurl")?"":obj.getString("imgurl");
					mb.sales = obj.isNull("sales")?"":obj.getString("sales");
					mb.like =  obj.isNull("like")?"":obj.getString("like");
					mb.comment =  obj.isNull("comment")?"":obj.getString("comment");
					mb.is_buy =  obj.isNull("is_buy")?"":obj.getString("is_buy");
					mb.type =  obj.isNull("type")?"":obj.getString("type");
					mb.order =  obj.isNull("order")?"":obj.getString("order");
					mb.is_valid =  obj.isNull("is_valid")?"":obj.getString("is_valid");
					mb.end_time =  obj.isNull("end_time")?"":obj.getString("end_time");
					// Example: banner "1", is_valid "1" and fristbanner "0" put the Banner in
					// myBannerBooksList and listBanner only; with is_valid "0" the book is left
					// out of every list.
					if(mb.banner.equals("1") && mb.is_valid.equals("1")){
						Banner b = new Banner();
						b.name = mb.title;
						// The Banner reuses imgurl; fristbanner is compared as a flag, not used as
						// an image.
						b.imgUrl = mb.imgurl;
						b.mb =  mb;
						if(mb.fristbanner.equals("1")){
							DataManager.Instance().myFristBannerBooksList.add(b);
						}
						DataManager.Instance().myBannerBooksList.add(b);
						listBanner.add(b);
					}
					// Validity alone decides listing; the banner flag has no effect on listBooks.
					if(mb.is_valid.equals("1"))
					listBooks.add(mb);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return true;
	}
}
