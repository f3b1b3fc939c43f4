package com.telnonix.english.cet4.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.telnonix.english.cet4.activity.Courses.MyEvaluate;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.AnswerC;
import com.telnonix.english.cet4.entity.AnswerTwo;
import com.telnonix.english.cet4.entity.AppsInfo;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassContent;
import com.telnonix.english.cet4.entity.ClassContentViewRecord;
import com.telnonix.english.cet4.entity.ClassInfo;
import com.telnonix.english.cet4.entity.ClassPaid;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.ExplainTwo;
import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.entity.FillInBlank;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.MyAiWordResponse;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.MyRecoClass;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.entity.PackInfo;
import com.telnonix.english.cet4.entity.ParaMatch;
import com.telnonix.english.cet4.entity.Prefix;
import com.telnonix.english.cet4.entity.RFillInBlank;
import com.telnonix.english.cet4.entity.RParaMatch;
import com.telnonix.english.cet4.entity.SpokenLibInfo;
import com.telnonix.english.cet4.entity.SystemInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.entity.TextC;
import com.telnonix.english.cet4.entity.TextItem;
import com.telnonix.english.cet4.entity.TextTwo;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.Translate;
import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.entity.WordFavInfo;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.entity.fund.Chapter;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;

import java.util.ArrayList;

/**
 * The data the screens share while the app runs: lists loaded from the databases and the server,
 * the item currently open, and the labels of the page statistics. One instance for the process;
 * nothing here is saved (stored settings live in ConfigManager and SettingConfig).
 */
public class DataManager {

    private static DataManager instance;

    // ---- shared by static access as well ----
    /** Root folder of downloaded question audio; the screens move it to the storage they find. */
    public static String pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4";
    /** Selected tab of the main screen. */
    public static int preSelectActivity;
    /** Current level of word recitation (1 based). */
    public static int curLevel = 1;
    /** Number of words in the current word book. */
    public static int wordNumber;
    /** Duration of the word card slide, in milliseconds. */
    public static int translateTime = 300;

    // ---- app and page statistics ----
    /** Distribution channel, part of every userfrom parameter ("cet4_" + channel + "_version"). */
    public String channel = "";
    public String from_page = "";
    public String FragmentTitleCode = "";
    public String FragmentTitleName = "";
    public String PageAdapter = "";
    public String PageAdapterName = "";
    public String PageStats_year = "";
    public String PageStats_title = "";
    public String PageStats_index = "";
    public String PageStats_Number_text = "";
    public String PageStats_answer = "";
    public boolean isSubjectChanged = false;

    // ---- home page: banners, apps, system info ----
    public ArrayList<Banner> myBannerList = new ArrayList<Banner>();
    public ArrayList<Banner> myBannerClassList = new ArrayList<Banner>();
    public ArrayList<Banner> myBannerBooksList = new ArrayList<Banner>();
    public ArrayList<Banner> myFristBannerClassList = new ArrayList<Banner>();
    public ArrayList<Banner> myFristBannerAppList = new ArrayList<Banner>();
    public ArrayList<Banner> myFristBannerBooksList = new ArrayList<Banner>();
    public ArrayList<AppsInfo> appInfoList = new ArrayList<AppsInfo>();
    public ArrayList<SystemInfo> listSystemInfo = new ArrayList<SystemInfo>();
    public ArrayList<PackInfo> packInfoList = new ArrayList<PackInfo>();

    // ---- courses ----
    public ArrayList<MyClass> myClassList = new ArrayList<MyClass>();
    public ArrayList<MyClass> myAllClassList = new ArrayList<MyClass>();
    public ArrayList<MyClass> myPaidClassList = new ArrayList<MyClass>();
    public ArrayList<MyClass> myRecoAdClassList = new ArrayList<MyClass>();
    public ArrayList<MyRecoClass> myRecoClassList = new ArrayList<MyRecoClass>();
    public ArrayList<MyClass> todayDates = new ArrayList<MyClass>();
    public ArrayList<MyClass> myclasses = new ArrayList<MyClass>();
    public ArrayList<MyClass> freeclasses = new ArrayList<MyClass>();
    public ArrayList<MyClass> systemclasses = new ArrayList<MyClass>();
    public ArrayList<MyClass> vipmclasses = new ArrayList<MyClass>();
    public ArrayList<ClassContent> listClassContent = new ArrayList<ClassContent>();
    public ArrayList<ClassContentViewRecord> myClassContentViewRecordList = new ArrayList<ClassContentViewRecord>();
    public ArrayList<ClassInfo> classInfoList = new ArrayList<ClassInfo>();
    public ArrayList<MyEvaluate> teacherAll = new ArrayList<MyEvaluate>();
    /** The course last opened from a banner or a list. */
    public MyClass myclassInfoResponse;
    public String class_id = "";
    public String classcontentid = "";
    /** Purchase record of the course shown; is_buy "1" means bought. */
    public ClassPaid classPaid = new ClassPaid();

    // ---- books ----
    public ArrayList<MyBooks> myBooksList = new ArrayList<MyBooks>();

    // ---- question banks ----
    public ArrayList<TestInfo> listYear = new ArrayList<TestInfo>();
    public ArrayList<TitleInfo> listRYear = new ArrayList<TitleInfo>();
    public ArrayList<TestInfo> YearDate = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> ShuXueDate = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> MayuanDate = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> MaozhongteDate = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> ShigangDate = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> SixiuDate = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> ShizhangDate = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> SixDate = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> SevenDate = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> pptDate = new ArrayList<TestInfo>();
    /**
     * The paper or chapter currently open. Its readers use it without a check, so it starts as an
     * empty entry (no paper chosen yet, time 0) until a list sets the one opened.
     */
    public TestInfo curTestInfo = new TestInfo();
    public ArrayList<KaoyanTestInfo> KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
    public ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
    public ArrayList<KaoyanTestInfo> AllmCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
    /** The question currently shown. */
    public KaoyanTestInfo curKaoyanTestInfo;
    public String KaoyanBasetitle = "";
    public ArrayList<MyTiKuWrongInfo> favTikuInfoList = new ArrayList<MyTiKuWrongInfo>();
    public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<MyTiKuWrongInfo>();
    public ArrayList<Chapter> myChapterList = new ArrayList<Chapter>();
    public ArrayList<TitleInfo> titleInfoList = new ArrayList<TitleInfo>();
    public ArrayList<TitleInfo> favTitleInfoList = new ArrayList<TitleInfo>();

    // ---- listening papers ----
    public ArrayList<String> titleListA = new ArrayList<String>();
    public ArrayList<String> titleListB = new ArrayList<String>();
    public ArrayList<String> titleListC = new ArrayList<String>();
    public ArrayList<String> titleListD = new ArrayList<String>();
    public ArrayList<TextAB> sectionAtext = new ArrayList<TextAB>();
    public ArrayList<TextAB> sectionBtext = new ArrayList<TextAB>();
    public ArrayList<TextAB> sectionCtext = new ArrayList<TextAB>();
    public ArrayList<TextC> sectionDtext = new ArrayList<TextC>();
    public ArrayList<AnswerAB> sectionAnswerA = new ArrayList<AnswerAB>();
    public ArrayList<AnswerAB> sectionAnswerB = new ArrayList<AnswerAB>();
    public ArrayList<AnswerAB> sectionAnswerC = new ArrayList<AnswerAB>();
    public ArrayList<AnswerC> sectionAnswerD = new ArrayList<AnswerC>();
    public ArrayList<Explain> explains = new ArrayList<Explain>();
    public ArrayList<ExplainTwo> explainTwos = new ArrayList<ExplainTwo>();
    public SpokenLibInfo SpokenBasedata;
    public String test_total = "";

    // ---- reading papers ----
    public ArrayList<Text> textList = new ArrayList<Text>();
    public ArrayList<TextTwo> textTwoList = new ArrayList<TextTwo>();
    public ArrayList<TextItem> textItemList = new ArrayList<TextItem>();
    public ArrayList<Answer> anwserList = new ArrayList<Answer>();
    public ArrayList<AnswerTwo> anwserTwoList = new ArrayList<AnswerTwo>();
    public ArrayList<Explain> rExplains = new ArrayList<Explain>();
    public ArrayList<Answer> rfillAnwserList = new ArrayList<Answer>();
    public RFillInBlank rfillInBlank;
    public RParaMatch rParaMatch;
    public ArrayList<FillInBlank> mFillInBlankList = new ArrayList<FillInBlank>();
    public ArrayList<ParaMatch> mParaMatchList = new ArrayList<ParaMatch>();

    // ---- writing and translation ----
    public Writting writting = new Writting();
    public ArrayList<Writting> mCet4WrittinList = new ArrayList<Writting>();
    public ArrayList<Writting> mCet6WrittinList = new ArrayList<Writting>();
    public ArrayList<Writting> mKaoyanWrittinList = new ArrayList<Writting>();
    public ArrayList<Translate> mCet4TranslateList = new ArrayList<Translate>();
    public ArrayList<Translate> mCet6TranslateList = new ArrayList<Translate>();
    public ArrayList<Translate> mKaoyanTranslateList = new ArrayList<Translate>();
    public String myAnswer01 = "";
    public String myAnswer02 = "";

    // ---- words ----
    public ArrayList<Word> listWordInfo = new ArrayList<Word>();
    public ArrayList<Word> listFalseWordInfo = new ArrayList<Word>();
    public ArrayList<Word> titleWordListA = new ArrayList<Word>();
    public ArrayList<Word> titleWordListB = new ArrayList<Word>();
    public ArrayList<Word> titleWordListC = new ArrayList<Word>();
    public ArrayList<Word> titleWordListD = new ArrayList<Word>();
    public ArrayList<FavoriteWord> favWordList = new ArrayList<FavoriteWord>();
    public ArrayList<WordFavInfo> favWordInfoList = new ArrayList<WordFavInfo>();
    public ArrayList<Prefix> myPrefixList = new ArrayList<Prefix>();
    public MyAiWordResponse mMyAiWordResponse;
    public String wordBookID = "";
    public int highLevel;
    /** Folder the word books are unpacked into. */
    public String pathWordsRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/words";

    private DataManager() {
        channel = readChannel();
    }

    public static synchronized DataManager Instance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** Stores a bank's home banner in myBannerList unless one with the same link and image is there. */
    public void addHomeBanner(Banner banner) {
        for (Banner old : myBannerList) {
            if (TextUtils.equals(old.url, banner.url) && TextUtils.equals(old.imgUrl, banner.imgUrl)) {
                return;
            }
        }
        myBannerList.add(banner);
    }

    /** The first system info, or an empty one (every field "") while none has loaded. */
    public SystemInfo firstSystemInfo() {
        return listSystemInfo != null && !listSystemInfo.isEmpty() ? listSystemInfo.get(0) : new SystemInfo();
    }

    /**
     * The channel stored at start-up, else the UMENG_CHANNEL meta-data of the manifest (the value
     * start-up stores), else "umeng" as start-up does when the package can not be read.
     */
    private static String readChannel() {
        Context context = ApplicationUIUtils.getContext();
        if (context == null) {
            return "umeng";
        }
        String stored = ConfigManager.Instance(context).loadString("channel");
        if (stored.length() > 0) {
            return stored;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "umeng";
    }
}
