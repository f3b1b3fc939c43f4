/*
 * Declares the question-bank, course, word, user and advert requests as Retrofit methods, in
 * groups by subject. Each method returns an rx Observable; with Retrofit's RxJava adapter nothing
 * is sent until it is subscribed, and each subscription sends its own request. All arguments are
 * Strings, so callers format numbers such as page, year or per_page themselves, and Retrofit
 * URL-encodes each value in UTF-8. A null argument drops that query parameter entirely, which is
 * why a call may share a path with a shorter overload and send the same request.
 */
package com.telnonix.english.cet4.service;

import com.telnonix.english.cet4.activity.Courses.MyAllPopadResponse;
import com.telnonix.english.cet4.activity.Courses.MyEvaluateResponse;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.AddThirdLoginResponse;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.bean.BooksDataResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.bean.GetQuestionFavCountResponse;
import com.telnonix.english.cet4.bean.GetQuestionWrongCountResponse;
import com.telnonix.english.cet4.bean.MainBitmapResponse;
import com.telnonix.english.cet4.bean.QuestionFavInfoResponse;
import com.telnonix.english.cet4.bean.QuestionWrongInfoResponse;
import com.telnonix.english.cet4.bean.StatisticsClassInfoResponse;
import com.telnonix.english.cet4.bean.SystemMainResponse;
import com.telnonix.english.cet4.bean.TextKaoyanInfoResponse;
import com.telnonix.english.cet4.bean.TextKaoyanListResponse;
import com.telnonix.english.cet4.bean.TextKaoyanResponse;
import com.telnonix.english.cet4.bean.UserSignResponse;
import com.telnonix.english.cet4.bean.WriteDataResponse;
import com.telnonix.english.cet4.bean.XinliXueYearResponse;
import com.telnonix.english.cet4.course_video.MypaidClass.CetMyBuyClassResponse;
import com.telnonix.english.cet4.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet4.entity.AiWordsResponse;
import com.telnonix.english.cet4.entity.ExamTestResponse;
import com.telnonix.english.cet4.entity.MyAiWordResponse;
import com.telnonix.english.cet4.entity.PageGotoResponse;
import com.telnonix.english.cet4.entity.TextListenResponse;
import com.telnonix.english.cet4.entity.TextReadingResponse;
import com.telnonix.english.cet4.entity.TextReadingTitleResponse;
import com.telnonix.english.cet4.entity.TypeResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The JSON calls the screens make through Retrofit (ServiceFactory.createService(baseUrl,
 * ReviewsService.class)). Every call is a GET of a path relative to the base address the caller
 * gives, with its values as query parameters; the answer is read with Gson into the response
 * class. Where the code shows a call's path (getQeFav, getQeWrong: the same calls as
 * MyTiKuFavListRequest and MyTiKuWrongListRequest), that path is used; every other call's path is
 * its method name.
 */
public interface ReviewsService {

    // ---- start screen, banners, system info ----

    /** Start-screen pictures. */
    @GET("getBookReviews")
    Observable<MainBitmapResponse> getBookReviews(@Query("app") String app, @Query("platform") String platform);

    /** Home page banner. */
    @GET("getanner")
    Observable<MainBitmapResponse> getanner(@Query("app") String app, @Query("platform") String platform);

    /** Server settings of the app (QQ group, share text, ...). */
    @GET("getSystemInfo")
    Observable<SystemMainResponse> getSystemInfo();

    /** Pop-up and start-screen adverts of an app. */
    @GET("getAllPopad")
    Observable<MyAllPopadResponse> getAllPopad(@Query("app") String app, @Query("appid") String appid);

    // ---- user: login, sign-in, check-in, logout ----

    @GET("loadloginToken")
    Observable<CetLoginTokenResponse> loadloginToken(@Query("phone") String phone, @Query("macAddress") String macAddress,
                                                     @Query("check_code") String checkCode, @Query("format") String format,
                                                     @Query("userfrom") String userfrom, @Query("platform") String platform);

    /**
     * Sends phone, app, format and platform. The answer is read with CetLoginTokenResponse, the
     * class also used by loadloginToken, userlogout and classpayrecord, so changing that class
     * affects all four calls.
     */
    @GET("loadGetVipClass")
    Observable<CetLoginTokenResponse> loadGetVipClass(@Query("phone") String phone, @Query("app") String app,
                                                      @Query("format") String format, @Query("platform") String platform);

    @GET("checkThirdLogin")
    Observable<AddThirdLoginResponse> checkThirdLogin(@Query("phone") String phone, @Query("userid") String userId);

    /**
     * Its only parameter is phone; a null phone is dropped, so the request goes out with no query
     * string.
     */
    @GET("userlogout")
    Observable<CetLoginTokenResponse> userlogout(@Query("phone") String phone);

    /** Sign-in days of a month. */
    @GET("sign_show")
    Observable<UserSignResponse> sign_show(@Query("phone") String phone, @Query("time") String time,
                                           @Query("userfrom") String userfrom);

    /** Signs in for today (after sharing on the named platform). */
    @GET("userSign")
    Observable<UserSignResponse> userSign(@Query("phone") String phone, @Query("time") String time,
                                          @Query("platform") String platform);

    /**
     * Arguments are positional Strings in the order app, phone, format, userfrom, platform;
     * swapping two still compiles and sends the wrong values.
     */
    @GET("checkInHere")
    Observable<CheckinhereResponse> checkInHere(@Query("app") String app, @Query("phone") String phone,
                                                @Query("format") String format, @Query("userfrom") String userfrom,
                                                @Query("platform") String platform);

    /** Records that a question was shared. */
    @GET("userShareRecord")
    Observable<CheckinhereResponse> userShareRecord(@Query("app") String app, @Query("phone") String phone,
                                                    @Query("appid") String appid, @Query("chapter_id") String chapterId,
                                                    @Query("chapter_parent_id") String chapterParentId,
                                                    @Query("type") String type, @Query("appname") String appName,
                                                    @Query("platform") String platform);

    // ---- courses ----

    @GET("getAllClassData")
    Observable<BannerClassDataResponse> getAllClassData(@Query("page") String page, @Query("pagesize") String pagesize);

    /**
     * Same path as the paged overload, but with no page or pagesize. Retrofit tells the two apart
     * by their Java signatures; the server sees only which parameters are present.
     */
    @GET("getAllClassData")
    Observable<BannerClassDataResponse> getAllClassData();

    /**
     * classType goes out as class_type; appid, type and platform keep their names.
     */
    @GET("getClassData")
    Observable<BannerClassDataResponse> getClassData(@Query("appid") String appid, @Query("type") String type,
                                                     @Query("platform") String platform, @Query("class_type") String classType);

    /**
     * Sends only type and class_type. Calling the four-argument form with null appid and platform
     * produces the same request, because null values are left out.
     */
    @GET("getClassData")
    Observable<BannerClassDataResponse> getClassData(@Query("type") String type, @Query("class_type") String classType);

    /** One course by the id of its content. */
    @GET("getContentbyid")
    Observable<BannerClassDataResponse> getContentbyid(@Query("id") String id);

    /** The lessons of a course, with what the user has bought. */
    @GET("loadCetClassList")
    Observable<BannerClassDataResponse> loadCetClassList(@Query("classid") String classId, @Query("phone") String phone);

    /** The courses the user has bought. */
    @GET("loadCetMyBuyClass")
    Observable<CetMyBuyClassResponse> loadCetMyBuyClass(@Query("phone") String phone);

    /**
     * Takes no parameters; the answer is read with MyEvaluateResponse from the Courses package.
     */
    @GET("getTeacher")
    Observable<MyEvaluateResponse> getTeacher();

    /** Rating and comment of a lesson. */
    @GET("addclassfeedback")
    Observable<StatisticsClassInfoResponse> addclassfeedback(@Query("phone") String phone, @Query("name") String name,
                                                             @Query("class_id") String classId,
                                                             @Query("classcontentid") String classContentId,
                                                             @Query("star") String star, @Query("content") String content,
                                                             @Query("platform") String platform, @Query("app") String app);

    /**
     * Sends appid, platform and userfrom.
     */
    @GET("getBooksData")
    Observable<BooksDataResponse> getBooksData(@Query("appid") String appid, @Query("platform") String platform,
                                               @Query("userfrom") String userfrom);

    // ---- words ----

    @GET("getAiBooks")
    Observable<MyAiWordResponse> getAiBooks();

    /**
     * Seven parameters. The key "bookId" is camel case, unlike chapter_id elsewhere, so keys in
     * this interface follow no single style and must be copied exactly.
     */
    @GET("getAiWords")
    Observable<AiWordsResponse> getAiWords(@Query("phone") String phone, @Query("bookId") String bookId,
                                           @Query("level") String level, @Query("type") String type,
                                           @Query("format") String format, @Query("userfrom") String userfrom,
                                           @Query("platform") String platform);

    /** Whether the user has the word among his favourites. */
    @GET("isfavNetwordWord")
    Observable<StatisticsClassInfoResponse> isfavNetwordWord(@Query("phone") String phone, @Query("word") String word);

    /**
     * The answer is read with PageGotoResponse; mod and groupName are sent as named, beside phone,
     * word, userfrom and platform.
     */
    @GET("deleteNetwordWord")
    Observable<PageGotoResponse> deleteNetwordWord(@Query("phone") String phone, @Query("word") String word,
                                                   @Query("mod") String mod, @Query("groupName") String groupName,
                                                   @Query("userfrom") String userfrom, @Query("platform") String platform);

    // ---- listening, reading, writing texts ----

    @GET("getTextListendate")
    Observable<TextListenResponse> getTextListendate(@Query("year") String year, @Query("number") String number,
                                                     @Query("app") String app, @Query("type") String type);

    /**
     * Takes the same number and app as getTextReadingTitleInfo, but a different path and response
     * class.
     */
    @GET("getTextReadingdate")
    Observable<TextReadingResponse> getTextReadingdate(@Query("number") String number, @Query("app") String app);

    /**
     * Keep the same arguments as getTextReadingdate when changing either call, since screens pass
     * the same values to both.
     */
    @GET("getTextReadingTitleInfo")
    Observable<TextReadingTitleResponse> getTextReadingTitleInfo(@Query("number") String number, @Query("app") String app);

    /**
     * Its only parameter is app.
     */
    @GET("getWriteData")
    Observable<WriteDataResponse> getWriteData(@Query("app") String app);

    // ---- question banks (appid names the bank) ----

    @GET("getChaptersByYear")
    Observable<XinliXueYearResponse> getChaptersByYear(@Query("appid") String appid);

    /**
     * Adds type to the one-parameter form; passing a null type sends the same request as that
     * form.
     */
    @GET("getChaptersByYear")
    Observable<XinliXueYearResponse> getChaptersByYear(@Query("appid") String appid, @Query("type") String type);

    /**
     * Uses the key "unit_type" with an underscore, while the question calls use "unittype"; each
     * key must match exactly what is written here.
     */
    @GET("getJurismasterChaptersByYear")
    Observable<XinliXueYearResponse> getJurismasterChaptersByYear(@Query("appid") String appid,
                                                                  @Query("subject_type") String subjectType,
                                                                  @Query("unit_type") String unitType);

    /**
     * The chapter is named by chapter_id, with appid naming the bank.
     */
    @GET("getSectionChapters")
    Observable<TextKaoyanResponse> getSectionChapters(@Query("chapter_id") String chapterId, @Query("appid") String appid);

    /**
     * Takes the same chapter_id and appid as getSectionChapters, but the answer is read into the
     * list type TextKaoyanListResponse.
     */
    @GET("getChapterQuestionsList")
    Observable<TextKaoyanListResponse> getChapterQuestionsList(@Query("chapter_id") String chapterId,
                                                               @Query("appid") String appid);

    /**
     * Sends appid, year, unittype and type; year is a String, so it is sent as the caller formats
     * it, for example "2019".
     */
    @GET("getQuestionsByYear")
    Observable<TextKaoyanListResponse> getQuestionsByYear(@Query("appid") String appid, @Query("year") String year,
                                                          @Query("unittype") String unitType, @Query("type") String type);

    /**
     * Takes only appid and number.
     */
    @GET("getQuestionsByNumber")
    Observable<TextKaoyanListResponse> getQuestionsByNumber(@Query("appid") String appid, @Query("number") String number);

    /**
     * Mixes "subject_type" with "unittype", so the two keys differ in style within one call.
     */
    @GET("getJurismasterQuestionsByYear")
    Observable<TextKaoyanListResponse> getJurismasterQuestionsByYear(@Query("appid") String appid,
                                                                     @Query("year") String year,
                                                                     @Query("subject_type") String subjectType,
                                                                     @Query("unittype") String unitType,
                                                                     @Query("type") String type);

    /**
     * Returns one question's details, selected by phone, type, appid and question_id.
     */
    @GET("getChapterQuestionByFavWrongDetails")
    Observable<TextKaoyanInfoResponse> getChapterQuestionByFavWrongDetails(@Query("phone") String phone,
                                                                          @Query("type") String type,
                                                                          @Query("appid") String appid,
                                                                          @Query("question_id") String questionId);

    /**
     * Nine parameters; titles such as chapter_title and title may hold spaces or Chinese text,
     * which Retrofit sends percent-encoded.
     */
    @GET("addQeFav")
    Observable<AddQuestionFavResponse> addQeFav(@Query("phone") String phone, @Query("source_id") String sourceId,
                                                @Query("question_id") String questionId,
                                                @Query("chapter_parent_id") String chapterParentId,
                                                @Query("chapter_parent_title") String chapterParentTitle,
                                                @Query("chapter_id") String chapterId,
                                                @Query("chapter_title") String chapterTitle,
                                                @Query("title") String title, @Query("appid") String appid);

    /**
     * Thirteen parameters: rightAnswer goes out as "ranswer", wrongAnswer as "wanswer", and
     * platform under the key "platiform".
     */
    @GET("addQeWrong")
    Observable<AddQuestionWrongResponse> addQeWrong(@Query("phone") String phone, @Query("source_id") String sourceId,
                                                    @Query("question_id") String questionId,
                                                    @Query("chapter_parent_id") String chapterParentId,
                                                    @Query("chapter_parent_title") String chapterParentTitle,
                                                    @Query("chapter_id") String chapterId,
                                                    @Query("chapter_title") String chapterTitle,
                                                    @Query("title") String title, @Query("ranswer") String rightAnswer,
                                                    @Query("wanswer") String wrongAnswer,
                                                    @Query("platiform") String platform,
                                                    @Query("userfrom") String userfrom, @Query("appid") String appid);

    /**
     * Identifies the favourite by phone, question_id, chapter_parent_id, chapter_id and appid,
     * without the titles that addQeFav sends.
     */
    @GET("cancelQeFav")
    Observable<CancelQuestionFavResponse> cancelQeFav(@Query("phone") String phone, @Query("question_id") String questionId,
                                                      @Query("chapter_parent_id") String chapterParentId,
                                                      @Query("chapter_id") String chapterId, @Query("appid") String appid);

    /**
     * Takes the same five keys as cancelQeFav on its own path, with its own response class.
     */
    @GET("cancelQeWrong")
    Observable<CancelQuestionWrongResponse> cancelQeWrong(@Query("phone") String phone,
                                                          @Query("question_id") String questionId,
                                                          @Query("chapter_parent_id") String chapterParentId,
                                                          @Query("chapter_id") String chapterId,
                                                          @Query("appid") String appid);

    /** A page of the user's favourite questions (same call as MyTiKuFavListRequest). */
    @GET("app/kaoyan/getQeFav.json")
    Observable<QuestionFavInfoResponse> getQeFav(@Query("phone") String phone,
                                                 @Query("chapter_parent_id") String chapterParentId,
                                                 @Query("chapter_id") String chapterId, @Query("page") String page,
                                                 @Query("per_page") String perPage, @Query("appid") String appid);

    /** A page of the user's wrong questions (same call as MyTiKuWrongListRequest). */
    @GET("app/kaoyan/getQeWrong.json")
    Observable<QuestionWrongInfoResponse> getQeWrong(@Query("phone") String phone,
                                                     @Query("chapter_parent_id") String chapterParentId,
                                                     @Query("chapter_id") String chapterId, @Query("page") String page,
                                                     @Query("per_page") String perPage, @Query("appid") String appid);

    /**
     * Sends phone and appid only.
     */
    @GET("getQeFavCount")
    Observable<GetQuestionFavCountResponse> getQeFavCount(@Query("phone") String phone, @Query("appid") String appid);

    /**
     * Takes the same two parameters as getQeFavCount, with its own path and response class.
     */
    @GET("getQeWrongCount")
    Observable<GetQuestionWrongCountResponse> getQeWrongCount(@Query("phone") String phone, @Query("appid") String appid);

    // ---- question library (tiku) ----

    @GET("gettype")
    Observable<TypeResponse> gettype(@Query("weid") String weid, @Query("pid") String pid, @Query("gpid") String gpid);

    /**
     * libraryId goes out as "libraryid".
     */
    @GET("gettest")
    Observable<ExamTestResponse> gettest(@Query("weid") String weid, @Query("libraryid") String libraryId);

    /**
     * The answer goes out as "wanswer", as in addQWrong, and is read into
     * AddQuestionWrongResponse.
     */
    @GET("addQExercise")
    Observable<AddQuestionWrongResponse> addQExercise(@Query("weid") String weid, @Query("uid") String uid,
                                                      @Query("phone") String phone, @Query("question_id") String questionId,
                                                      @Query("test_type") String testType, @Query("vipid") String vipId,
                                                      @Query("wanswer") String answer, @Query("userfrom") String userfrom,
                                                      @Query("type") String type);

    /**
     * Sends the same user and question keys as addQExercise, plus isFav as "isfav".
     */
    @GET("addQFav")
    Observable<AddQuestionFavResponse> addQFav(@Query("weid") String weid, @Query("uid") String uid,
                                               @Query("phone") String phone, @Query("question_id") String questionId,
                                               @Query("test_type") String testType, @Query("vipid") String vipId,
                                               @Query("userfrom") String userfrom, @Query("isfav") String isFav);

    /**
     * Ends with isRight sent as "isright", where addQExercise ends with type.
     */
    @GET("addQWrong")
    Observable<AddQuestionWrongResponse> addQWrong(@Query("weid") String weid, @Query("uid") String uid,
                                                   @Query("phone") String phone, @Query("question_id") String questionId,
                                                   @Query("test_type") String testType, @Query("vipid") String vipId,
                                                   @Query("wanswer") String answer, @Query("userfrom") String userfrom,
                                                   @Query("isright") String isRight);

    /**
     * Sends only weid, phone and question_id, without the uid, test_type or vipid that addQFav
     * sends.
     */
    @GET("cancelQFav")
    Observable<CancelQuestionFavResponse> cancelQFav(@Query("weid") String weid, @Query("phone") String phone,
                                                     @Query("question_id") String questionId);

    /** The user's purchase of a VIP package. */
    @GET("classpayrecord")
    Observable<CetLoginTokenResponse> classpayrecord(@Query("phone") String phone, @Query("vipid") String vipId);
}
