/*
 * Builds the question-bank home screen: a rotating image banner at the top, three lists below it
 * (free open classes, question-type entries and cet4 courses), and tiles that open chapter
 * practice, past papers, a course screen or a mini program. onCreateView wires the views and
 * adapters, then starts three network requests (banner, all-class data and type data). Each
 * request runs on an IO thread and delivers its result on the main thread, where it refills its
 * own list or the banner. getAllClassData also rebuilds the class lists kept in the shared
 * DataManager singleton, grouped by category, so anything reading those lists sees the result of
 * the latest call. The weid, pid and gpid fields feed both the type request and the extras of the
 * tile intents.
 */
package com.telnonix.english.cet4.activity.fragment.tiku;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.fragment.excellent.MyExcellentActivity;
import com.telnonix.english.cet4.activity.questionbank.tiku.TikuListActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseBAdapter;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseCAdapter;
import com.telnonix.english.cet4.adapter.other.TikuInfoAdapter;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet4.bean.MainBitmapResponse;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.MyRecoClass;
import com.telnonix.english.cet4.entity.TypeInfo;
import com.telnonix.english.cet4.entity.TypeResponse;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.GlideImageLoader;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MyListView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能: 各种题导页
 *
 */

public class TikuFragment extends BaseFragment{

    /**
     * ButterKnife binding created in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    private MyListView listView;
    private MyListView listViewB;
    private MyListView listViewC;
    /*顶部现实的Banner*/
    Banner firstbanner;
    /**
     * Image addresses handed to the banner, rebuilt from each banner response in the same order as
     * the response entries.
     */
    List<String> images = new ArrayList<>();
    /*轮播Banner的集合*/
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();

    /*显示一进入首页就更新的界面*/
    private ExcellentCourseBAdapter testAdapterA;
    private TikuInfoAdapter testAdapterB;
    private ExcellentCourseCAdapter testAdapterC;

    /**
     * Banner entries from the last successful response; the click handler indexes into it with the
     * banner position, so it must keep the same order as images.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    /**
     * Sent as the parameters of the type request and passed as extras by the chapter and
     * past-paper tiles; a weid of "4" also switches the course tile to the "ncre" type.
     */
    public String weid = "2";
    public String pid = "124";
    public String gpid = "0";

    /**
     * Classes whose type contains "cet4" and whose category contains "公开课"; shown by testAdapterA.
     */
    ArrayList<MyClass> freeClasses = new ArrayList<>();

    private ArrayList<TypeInfo> mTypeInfoAry = new ArrayList<>();
    /**
     * Every class whose type contains "cet4"; shown by testAdapterC.
     */
    ArrayList<MyClass> myClasses = new ArrayList<>();
    TikuListFragment zhentiTikuListFragment = new TikuListFragment();
    TikuListFragment zhuanxiangTikuListFragment = new TikuListFragment();
    LinearLayout ll_chapter,ll_zhenti,ll_class,ll_class_all,ll_wordfigght;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching, because the fragment manager adds the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_tiku, container, false);

        unbinder = ButterKnife.bind(this, view);

        // initBanner has to run before getBanner's response arrives, because it assigns
        // firstbanner, which the response handler configures and starts.
        initBanner(view);
        getBanner();

        // The adapters are created here, before getAllClassData and getTypeData are called below,
        // because the callbacks of those requests call setBanners on them.
        testAdapterA = new ExcellentCourseBAdapter(getActivity());
        listView = view.findViewById(R.id.free_class_list);
        listView.setAdapter(testAdapterA);

        testAdapterB = new TikuInfoAdapter(getActivity());
        listViewB = view.findViewById(R.id.tiku_list);
        listViewB.setAdapter(testAdapterB);

        testAdapterC = new ExcellentCourseCAdapter(getActivity());
        listViewC = view.findViewById(R.id.class_list);
        listViewC.setAdapter(testAdapterC);

        ll_chapter = view.findViewById(R.id.ll_chapter);
        ll_zhenti = view.findViewById(R.id.ll_zhenti);
        ll_class = view.findViewById(R.id.ll_class);
        ll_class_all = view.findViewById(R.id.ll_class_all);
        ll_wordfigght = view.findViewById(R.id.ll_wordfigght);
        // The chapter-practice tile opens TikuListActivity with its title, the three id fields, an
        // empty libraryid, and zero for both position and curQuestion.
        ll_chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TikuListActivity.class);
                intent.putExtra("title", "章节练习");
                intent.putExtra("weid", weid);
                intent.putExtra("pid", pid);
                intent.putExtra("gpid", gpid);
                intent.putExtra("libraryid", "");
                intent.putExtra("position", 0);
                intent.putExtra("curQuestion", 0);
                startActivity(intent);
            }
        });
        // The past-paper tile sends the same extras as the chapter tile; only the title differs.
        ll_zhenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TikuListActivity.class);
                intent.putExtra("title", "历年真题");
                intent.putExtra("weid", weid);
                intent.putExtra("pid", pid);
                intent.putExtra("gpid", gpid);
                intent.putExtra("libraryid", "");
                intent.putExtra("position", 0);
                intent.putExtra("curQuestion", 0);
                startActivity(intent);
            }
        });
        ll_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title code and name go into the shared DataManager singleton before the
                // launch, so they are already set when the new screen starts.
                DataManager.Instance().FragmentTitleCode = "shiyongActivity";
                Intent intent = new Intent();
                // Only a weid of "4" selects "ncre" and the name "等考"; any other value, including
                // the default "2", selects "kaoyan" and "考研".
                if (weid.equals("4")) {
                    intent.putExtra("type", "ncre");
                    DataManager.Instance().FragmentTitleName = "等考";
                } else {
                    intent.putExtra("type", "kaoyan");
                    DataManager.Instance().FragmentTitleName = "考研";
                }
                intent.setClass(getActivity(), MyExcellentActivity.class);
                startActivity(intent);
            }
        });
        ll_class_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_wordfigght.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the WeChat API object for this app id and sends a request to open the
                // mini program named by req.userName; a miniprogramType of 0 selects the release
                // build of the mini program.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                ConfigManager.Instance(context).loadString("phone");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // 小程序原始ID
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        });
        // The course and type requests are started last, once every adapter they fill exists.
        getAllClassData();
        getTypeData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
    /*初始化Banner控件*/
    private void initBanner(View view){
        // The banner shows no indicator, loads images through Glide, uses the depth-page
        // transition and advances every 6000 ms on its own.
        firstbanner=view.findViewById(R.id.firstbanner);
//        设置Banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
//        设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);

        //设置自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);
    }
    /*Banner下方列表*/
    private void getTypeData() {
        // Requests the question types for weid, pid and gpid. On result code 200 the response's
        // list replaces mTypeInfoAry and is given to the middle list. Any other code, and any
        // error, leaves the list as it was.
        ServiceFactory.createService("http://www.examhost.example/", ReviewsService.class)
                .gettype(weid,pid,gpid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TypeResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TypeResponse Response) {
                        if (200 == Response.getResult_code()) {
                            // Clearing empties the previous list object before the field is
                            // pointed at the list from the response.
                            mTypeInfoAry.clear();
                            mTypeInfoAry = Response.getInfo();
                            testAdapterB.setBanners(mTypeInfoAry);
                            testAdapterB.notifyDataSetChanged();
                        }
                    }
                });
    }
    /*顶部Banner*/
    private void getBanner(){
        // Requests the banner entries for the "cet4" app on the "android" platform. Both the
        // no-network case and the parse-failure case end with no change to the banner.
        ServiceFactory.createService("http://www.examhost.example/", ReviewsService.class)
                .getanner("cet4","android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            //没有网络
                        } else {
                            //接口数据解析错误
                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse response) {
                        // The result code is checked first and then the list itself; an empty or
                        // null info list leaves the banner unchanged and not started.
                        if (200 == response.getResult_code()) {
                            if (response != null && response.getInfo() != null && response.getInfo().size() > 0) {
                                // BitmapBanner holds the response list, and images gets each
                                // entry's img in the same order, so click position n maps to entry
                                // n.
                                BitmapBanner = response.getInfo();
                                images.clear();
                                for (MainBitmapInfoResponse chaptermodel : response.getInfo()) {
                                    images.add(chaptermodel.getImg());
                                }
                                mMainBitmap.clear();
                                mMainBitmap.addAll(response.getInfo());
                                firstbanner.setImages(images);
                                // On a click, the handler fills a statistics record with the
                                // banner position (for example "Banner_2") and the entry title,
                                // page and channel, and then routes by the entry type. A "url"
                                // entry opens a store page, an in-app web page or an outside link.
                                // A "class" entry opens the course detail screen. Any other type
                                // opens nothing but is still logged.
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        UserCountInfo userCountInfo = new UserCountInfo();
                                        userCountInfo.from_position_code = "Banner_" + position;
                                        userCountInfo.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                        userCountInfo.from_page_code = "QuestionBankFragment";
                                        userCountInfo.from_page_name = "题库";
                                        userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                        userCountInfo.content_type = "action";
                                        if (BitmapBanner.get(position).getType().equals("url")) {
                                            // split takes a regular expression, so each dot in
                                            // "com.telnonix." matches any character. For example,
                                            // "id=com.telnonix.english" splits into "id=" and
                                            // "english", and the store page for
                                            // "com.telnonix.english" opens. A URL that ends with
                                            // the marker gives one element, because trailing empty
                                            // strings are dropped, and falls through to the
                                            // branches below.
                                            if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                String[] cccc = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                if (cccc.length > 1) {
                                                    String packageName = "com.telnonix." + cccc[1];
                                                    Uri uri = Uri.parse("market://details?id=" + packageName);
                                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                                                    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    goToMarket.setData(uri);
                                                    getActivity().startActivity(goToMarket);
                                                } else if (BitmapBanner.get(position).getUrl().contains("examhost")) {
                                                    userCountInfo.page_code = "AllAppActivity";
                                                    userCountInfo.page_name = "Html页面";
                                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    (intent).putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                    intent.setData(content_url);
                                                    startActivity(intent);
                                                }
                                            } else if (BitmapBanner.get(position).getUrl().contains("examhost")) {
                                                userCountInfo.page_code = "AllAppActivity";
                                                userCountInfo.page_name = "Html页面";
                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(intent);
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                intent.setData(content_url);
                                                startActivity(intent);
                                            }
                                        }
                                        // This is a separate check, not an else, but an entry's
                                        // type can equal only one of "url" and "class", so at most
                                        // one route runs.
                                        if (BitmapBanner.get(position).getType().equals("class")) {
                                            userCountInfo.page_code = "CourseDetailActivity";
                                            userCountInfo.page_name = "课程详情";
                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent);
                                        }
                                        // Logged after routing; page_code and page_name are set
                                        // only by the AllAppActivity and course-detail branches,
                                        // and stay empty otherwise.
                                        ApplicationUIUtils.setPageStatslog(userCountInfo);
                                    }
                                });
                                // Starts auto-play with the new image list; it is reached only
                                // after a non-empty response.
                                firstbanner.start();
                            }
                        }
                    }
                });
    }
    /*中间精品课程*/
    private void getAllClassData() {
        // Classes whose category contains this resource string are also filed under the "官方推荐"
        // group below.
        final String otherclass = getResources().getString(R.string.title_activity_ini);
        ServiceFactory.createService("http://www.examhost.example/", ReviewsService.class)
                .getAllClassData("1", "100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                // The shared list of all classes is replaced by the response, but
                                // only when the response is non-empty.
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(response.getInfo());
                                freeClasses.clear();
                                myClasses.clear();
                                // Default fourteen category names. The stored "classcata"
                                // preference replaces them whenever its split yields at least one
                                // element, so when nothing is stored the default "官方推荐" leaves
                                // that one category.
                                String classnames = "免费公开课,官方推荐,拼团课,免费助力,精品体验课,考研英语,考研政治,考研数学,管理学联考,法硕考研,心理学考研,医学考研,教育学,其他课程";
                                String[] classname = classnames.split(",");
                                String Params = SPUtils.getPrefString("classcata", "官方推荐");
                                if (Params.split(",").length > 0) {
                                    classnames = Params;
                                    classname = classnames.split(",");
                                }
                                // One MyRecoClass is added per category name, in the same order,
                                // so index j in classname always matches index j in
                                // myRecoClassList.
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                for (int i = 0; i < classname.length; i++) {
                                    MyRecoClass recoClass = new MyRecoClass();
                                    recoClass.cata = classname[i];
                                    DataManager.Instance().myRecoClassList.add(recoClass);
                                }
                                for (int i = 0; i < response.getInfo().size(); i++) {
                                    MyClass recoClass = response.getInfo().get(i);
                                    // A class joins every category whose name appears in its cata.
                                    // For example, a cata of "考研英语,考研数学" puts the class in both
                                    // groups, and it also goes under "官方推荐" when its cata contains
                                    // otherclass.
                                    for (int j = 0; j < classname.length; j++) {
                                        if (recoClass.cata.contains(classname[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(recoClass);
                                        } else if (classname[j].equals("官方推荐") && recoClass.cata.contains(otherclass)) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(recoClass);
                                        }
                                    }
                                    // The ad list takes classes that are both marked "官方推荐" and of
                                    // a "cet4" type.
                                    if (recoClass.cata.contains("官方推荐") && recoClass.type.contains("cet4")) {
                                        DataManager.Instance().myRecoAdClassList.add(recoClass);
                                    }
                                    // Every cet4 class goes to myClasses; those whose category
                                    // also contains "公开课" are added to freeClasses as well.
                                    if (recoClass.type.contains("cet4")) {
                                        if (recoClass.cata.contains("公开课"))
                                            freeClasses.add(recoClass);
                                        myClasses.add(recoClass);
                                    }
                                    // The adapters are refreshed after each class inside the loop,
                                    // so after the last pass they show the complete free and cet4
                                    // lists.
                                    testAdapterA.setBanners(freeClasses);
                                    testAdapterA.notifyDataSetChanged();
                                    testAdapterC.setBanners(myClasses);
                                    testAdapterC.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }
}
