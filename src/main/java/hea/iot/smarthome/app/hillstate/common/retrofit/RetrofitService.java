/*
 * Declares the smart home server's HTTP endpoints as a Retrofit interface. Retrofit builds an
 * implementation at runtime, and each method sends a request DTO as the body, serialized by the
 * converter registered on the Retrofit instance, and parses the reply into a typed response DTO. A
 * method only returns a Call. No request is made until the caller runs execute() for a blocking
 * result or enqueue() for a callback, and a Call runs at most once, so a retry needs clone().
 * Paths that begin with a slash keep only the base URL's host. Some endpoints are reached by two
 * methods with different DTO pairs, such as setuser and getcurrentappversion.
 */
package hea.iot.smarthome.app.hillstate.common.retrofit;

import hea.iot.smarthome.app.hillstate.auth.bean.AreaListResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthHouseHoldRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthHouseHoldResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthMemberCheckRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthMemberCheckResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.ChangePwRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.CheckMemberAgreeResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.CheckSignUpMemberRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.CheckSignUpMemberResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.ComplexListRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.ComplexListResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.DelSmarthomeUserRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.DongListRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.DongListResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.EvChargeRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.EvChargeResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.FamilyMemberAuthInfoRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.FamilyMemberAuthInfoResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.FindIdRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.FindIdResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.FindPwRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.FindPwResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.HoListRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.HoListResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.IdDupCheckRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.IdDupCheckResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.MasterAccountCheckRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.MasterAccountCheckResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.PartnerAuthRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SendingAuthSmsRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SendingAuthSmsResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignUpRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignUpResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsAgreeRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.UserInfoModifyRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.UserInfoModifyResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.UserTypeRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.UserTypeResponseDTO;
import hea.iot.smarthome.app.hillstate.bell.bean.DelSmartKeyRequestDTO;
import hea.iot.smarthome.app.hillstate.bell.bean.GetNewSmartKeyResponseDTO;
import hea.iot.smarthome.app.hillstate.bell.bean.InsSmartKeyRequestDTO;
import hea.iot.smarthome.app.hillstate.bell.bean.SmartPhoneKeySettingsResponseDTO;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.RegisterPushTokenRequestDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.RegisterPushTokenResponseDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeNewRequestDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeNewResponseDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeRequestDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeResponseDTO;
import hea.iot.smarthome.app.hillstate.intro.bean.AppTopNoticeRequestDTO;
import hea.iot.smarthome.app.hillstate.intro.bean.VersionCheckRequestDTO;
import hea.iot.smarthome.app.hillstate.intro.bean.VersionCheckResponseDTO;
import hea.iot.smarthome.app.hillstate.location.bean.LocationRequestDTO;
import hea.iot.smarthome.app.hillstate.location.bean.LocationResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.AppNoticeRequestDTO;
import hea.iot.smarthome.app.hillstate.main.bean.AppNoticeResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.GetSpaceListRequestDTO;
import hea.iot.smarthome.app.hillstate.main.bean.GetSpaceListResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.HomenetServiceListResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.LogRequestDTO;
import hea.iot.smarthome.app.hillstate.main.bean.LutechResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.ServiceListRequestDTO;
import hea.iot.smarthome.app.hillstate.main.bean.ServiceListResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.UserAgreeTermsResponseDTO;
import hea.iot.smarthome.app.hillstate.nfccard.hce.bean.EvNfcCardResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.AppVersionRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.AppVersionResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.AuthCodeNumberRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.AuthCodeNumberResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.DeleteFamilyMemberRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.DeleteFamilyMemberResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.FamilyMemberListRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.FamilyMemberListResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.MemberAgreeRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginPwChangeRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginPwChangeResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginPwCheckRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginPwCheckResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginSettingRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginSettingResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimplePwUsedRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimplePwUsedResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.UseAgreementRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.UseAgreementResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.UserInfoSearchRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.UserInfoSearchResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.DeviceControlRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.DeviceControlResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.SttRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.SttResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeDetailControlRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeDetailControlResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeDetailRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeDetailResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeSettingListRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeSettingListResponseDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 서버와의 통신을 담당하는 service
 */


public interface RetrofitService {

  //<editor-fold desc="Intro API">

  // 회원가입 약관 불러오기
  @POST("/hiot-web/login/getservicetermslist")
  Call<TermsResponseDTO> getSignUpTerms(@Body TermsRequestDTO termsRequestDTO);

  // 회원가입 약관 상세 불러오기
  @POST("/hiot-web/login/getserviceterms")
  Call<TermsResponseDTO> getTermsDetail(@Body TermsRequestDTO termsRequestDTO);

  // 회원가입 약관 상세 상태 이력 불러오기
  @POST("/hiot-web/login/getservicetermshistory")
  Call<TermsResponseDTO> getTermsDetailHistory(@Body TermsRequestDTO termsRequestDTO);

  // 주거형태, 서비스타입 조회
  @POST("/hiot-web/login/getusertype")
  Call<UserTypeResponseDTO> getUserType(@Body UserTypeRequestDTO userTypeRequestDTO);

  // 단지 조회 api
  @POST("/hiot-web/login/getcomplexlist")
  Call<ComplexListResponseDTO> getComplexList(@Body ComplexListRequestDTO complexListRequestDTO);

  // 동 조회 api
  @POST("/hiot-web/login/getcomplexbuildinglist")
  Call<DongListResponseDTO> getDongList(@Body DongListRequestDTO dongListRequestDTO);

  // 세대 조회 api
  @POST("/hiot-web/login/gethouseholdlist")
  Call<HoListResponseDTO> getHoList(@Body HoListRequestDTO hoListRequestDTO);

  // 회원가입 아이디 중복 체크 api
  @POST("/hiot-web/login/checkuserid")
  Call<IdDupCheckResponseDTO> idDupCheck(@Body IdDupCheckRequestDTO idDupCheckRequestDTO);

  // 주거형태/서비스계약번호 확인
  @POST("/hiot-web/login/authenticatehousehold")
  Call<AuthHouseHoldResponseDTO> authHousehold(@Body AuthHouseHoldRequestDTO authHouseHoldRequestDTO);

  // 회원 유무 체크
  @POST("/hiot-web/login/exeuseridverification")
  Call<CheckSignUpMemberResponseDTO> checkSignUpMember(@Body CheckSignUpMemberRequestDTO checkSignUpMemberRequestDTO);

  // 회원인증
  @POST("/hiot-web/login/exeauthenticationmember")
  Call<AuthMemberCheckResponseDTO> checkAuthMember(@Body AuthMemberCheckRequestDTO authMemberCheckRequestDTO);

  // 회원 가입
  @POST("/hiot-web/login/insuser")
  Call<SignUpResponseDTO> doSignUp(@Body SignUpRequestDTO signUpRequestDTO);

  // 로그인
  @POST("/hiot-web/login/exelogin")
  Call<SignInResponseDTO> doSignIn(@Body SignInRequestDTO signInRequestDTO);

  // 버전 체크
  @POST("/hiot-web/main/getcurrentappversion")
  Call<VersionCheckResponseDTO> getVersion(@Body VersionCheckRequestDTO versionCheckRequestDTO);

  // 아이디 찾기
  @POST("/hiot-web/login/getuserid")
  Call<FindIdResponseDTO> findId(@Body FindIdRequestDTO findIdRequestDTO);

  // 비밀번호 찾기
  @POST("/hiot-web/login/getuserpassword")
  Call<FindPwResponseDTO> findPw(@Body FindPwRequestDTO findPwRequestDTO);

  // 사용자 정보 조회
  @POST("/hiot-web/configuration/getuser")
  Call<UserInfoSearchResponseDTO> getUserInfo(@Body UserInfoSearchRequestDTO userInfoSearchRequestDTO);

  // 이용 약관 조회
  @POST("/hiot-web/configuration/getserviceterms")
  Call<UseAgreementResponseDTO> getUseAgreement(@Body UseAgreementRequestDTO useAgreementRequestDTO);

  // 사용자 약관 동의 정보 조회
  @POST("/hiot-web/configuration/getuseragreementterms")
  Call<UserAgreeTermsResponseDTO> checkOptionalTerms(@Body TermsRequestDTO termsRequestDTO);

  // 사용자 약관 동의 정보 저장
  @POST("/hiot-web/configuration/setuseragreementterms")
  Call<BaseResponseDTO> setUserAgreementTerms(@Body TermsRequestDTO termsRequestDTO);

  // 회원정보 수정 api
  @POST("/hiot-web/configuration/setuser")
  Call<UserInfoModifyResponseDTO> changeUserInfo(@Body UserInfoModifyRequestDTO userInfoModifyRequestDTO);

  //  비밀번호 변경
  @POST("/hiot-web/login/setuserpassword")
  Call<UserInfoModifyResponseDTO> changePw(@Body ChangePwRequestDTO changePwRequestDTO);

  // 회원탈퇴
  @POST("/hiot-web/configuration/delsmarthomeuser")
  Call<BaseResponseDTO> delSmarthomeUser(@Body DelSmarthomeUserRequestDTO delSmarthomeUserRequestDTO);

  // 회원정보 수정 (비밀번호 포함)
  @POST("/hiot-web/configuration/setuser")
  Call<UserInfoModifyResponseDTO> setUser(@Body ChangePwRequestDTO changePwRequestDTO);

  // 로그아웃
  @POST("/hiot-web/configuration/exelogout")
  Call<BaseResponseDTO> exeLogout(@Body BaseRequestDTO baseRequestDTO);

  // 스마트폰 키 설정 정보 가져오기
  @POST("/hiot-web/configuration/getsmartkey")
  Call<SmartPhoneKeySettingsResponseDTO> getSmartKeySettings(@Body BaseRequestDTO baseRequestDTO);

  // 스마트폰 키 등록
  @POST("/hiot-web/configuration/inssmartkey")
  Call<BaseResponseDTO> insSmartKey(@Body InsSmartKeyRequestDTO insSmartKeyRequestDTO);

  // 스마트폰 키 삭제
  @POST("/hiot-web/configuration/delsmartkey")
  Call<BaseResponseDTO> delSmartKey(@Body DelSmartKeyRequestDTO delSmartKeyRequestDTO);

  // 새 스마트폰 키 가져오기
  @POST("/hiot-web/configuration/getnewsmartkey")
  Call<GetNewSmartKeyResponseDTO> getNewSmartKey(@Body BaseRequestDTO baseRequestDTO);

  // 구 가입자 인증
  @POST("/hiot-web/user/setidentityverification")
  Call<BaseResponseDTO> setOldMemberAuth(@Body SignUpRequestDTO signUpRequestDTO);

  // 서비스명 호출(voice home)
  @POST("/hiot-web/homenet/getservicelist")
  Call<ServiceListResponseDTO> getServiceList(@Body ServiceListRequestDTO serviceListRequestDTO);

  // 세대원 간편사용 요청
  @POST("/hiot-web/user/insauthorization")
  Call<BaseResponseDTO> requestAuthMember(@Body BaseRequestDTO userTypeRequestDTO);

  // 세대원 간편사용 체크
  @POST("/hiot-web/user/getauthorization")
  Call<CheckMemberAgreeResponseDTO> checkMemberAgree(@Body BaseRequestDTO baseRequestDTO);

  // 세대원 수락/거절
  @POST("/hiot-web/user/exeauthorizationapproval")
  Call<BaseResponseDTO> requestMemberAgree(@Body MemberAgreeRequestDTO memberAgreeRequestDTO);

  // 스피커 리스트 연동
  @POST("/hiot-web/device/setspeakerlist")
  Call<BaseResponseDTO> setSpeakerList(@Body BaseRequestDTO baseRequestDTO);

  /**
   * Posts an SttRequestDTO to a voicehome path rather than one under hiot-web. Because the path
   * starts with a slash, it is sent to that root path on the base URL's host, so both prefixes
   * must be served by that one host for these calls to reach the server. The converter builds the
   * SttResponseDTO from the reply body. On a non-2xx status Retrofit leaves body() null and puts
   * the payload in errorBody(), so callers must check isSuccessful() before reading the result.
   */
  @POST("/voicehome/cvs/request")
  Call<SttResponseDTO> getSttResult(@Body SttRequestDTO sttRequestDTO);

  /**
   * Sends a DeviceControlRequestDTO to the voicehome device control path. It is separate from
   * getVoiceHomeDeviceControl, which posts a VoiceHomeDetailControlRequestDTO to
   * hiot-web/device/exedevice. The two take different request classes, so a caller cannot hand one
   * method's request object to the other, and switching endpoints means building the other class.
   * As with every method here, the returned Call does nothing until executed or enqueued. A
   * network failure shows up as an IOException from execute() or through onFailure, not as a
   * response.
   */
  @POST("/voicehome/device/control")
  Call<DeviceControlResponseDTO> controlDevice(@Body DeviceControlRequestDTO deviceControlRequestDTO);

  @GET("/hiot-web/homenet/gethomenetservicelist")
  Call<HomenetServiceListResponseDTO> getHomenetServiceList();

  /**
   * Posts a SmartModeRequestDTO to hiot-web/mode/exemode and returns a SmartModeResponseDTO. The
   * next method, exeNewSmartMode, targets exedstmode with its own SmartModeNewRequestDTO and
   * SmartModeNewResponseDTO, and the two methods share no types. The endpoint that runs is
   * therefore decided by which request class the caller builds and which method it calls. Each
   * Call holds a single request, so running the same mode twice needs a second call to this method
   * or clone() on the first Call, since re-executing a used Call throws an IllegalStateException.
   */
  @POST("/hiot-web/mode/exemode")
  Call<SmartModeResponseDTO> exeSmartMode(@Body SmartModeRequestDTO smartModeRequestDTO);

  // smart mode
  @POST("/hiot-web/mode/exedstmode")
  Call<SmartModeNewResponseDTO> exeNewSmartMode(@Body SmartModeNewRequestDTO smartModeNewRequestDTO);

  // 기기 동작상태 조회
  @POST("/hiot-web/device/getdevicelist")
  Call<VoiceHomeSettingListResponseDTO> getVoiceHomeSettingList(@Body VoiceHomeSettingListRequestDTO voiceHomeSettingListRequestDTO);

  // 기기 동작상태 세부 정보 조회
  @POST("/hiot-web/device/getdevice")
  Call<VoiceHomeDetailResponseDTO> getVoiceHomeDetailState(@Body VoiceHomeDetailRequestDTO voiceHomeDetailRequestDTO);

  // 기기 제어
  @POST("/hiot-web/device/exedevice")
  Call<VoiceHomeDetailControlResponseDTO> getVoiceHomeDeviceControl(@Body VoiceHomeDetailControlRequestDTO voiceHomeDetailControlRequestDTO);

  // 공지사항
  @POST("/hiot-web/main/getmainnoticelist")
  Call<AppNoticeResponseDTO> getMainNoticeList(@Body AppNoticeRequestDTO appNoticeRequestDTO);

  // 상단공지사항
  @POST("/hiot-web/login/gettopnotice")
  Call<AppNoticeResponseDTO> getAppTopNotice(@Body AppTopNoticeRequestDTO appTopNoticeRequestDTO);

  // 상태코드 받아오기
  @POST("/hiot-web/configuration/getstatecd")
  Call<Object> getStateCode();

  // 인증번호 보내기
  @POST("/hiot-web/configuration/insmobileverification")
  Call<SendingAuthSmsResponseDTO> sendAuthSms(@Body SendingAuthSmsRequestDTO authSmisRequestDTO);

  // 새로운 인증번호 보내기
  @POST("/hiot-web/configuration/setmobileverification")
  Call<BaseResponseDTO> renewAuthSms(@Body SendingAuthSmsRequestDTO authSmisRequestDTO);

  // 인증번호 확인
  @POST("/hiot-web/configuration/setmobile")
  Call<BaseResponseDTO> confirmAuthCode(@Body SendingAuthSmsRequestDTO authSmisRequestDTO);

  // 인증번호 조회
  @POST("/hiot-web/configuration/getauthenticationno")
  Call<AuthCodeNumberResponseDTO> getAuthCodeNumber(@Body AuthCodeNumberRequestDTO authCodeNumberRequestDTO);

  // 공간 리스트 요청
  @POST("/hiot-web/space/getspacelist")
  Call<GetSpaceListResponseDTO> getSpaceList(@Body GetSpaceListRequestDTO getSpaceListRequestDTO);

  // 리테일 가입자 정보 입력
  @POST("/hiot-web/configuration/setpartnerauthentication")
  Call<BaseResponseDTO> setPartnerAuth(@Body PartnerAuthRequestDTO partnerAuthRequestDTO);

  // 보편서비스 이용약관 동의 여부
  @POST("/hiot-web/configuration/exetermsagree")
  Call<BaseResponseDTO> exeTermsAgree(@Body TermsAgreeRequestDTO termsAgreeRequestDTO);

  // 현재 접속한 위도, 경도 전송
  @POST("/hiot-web/main/setlocation")
  Call<LocationResponseDTO> sendLocationInfo(@Body LocationRequestDTO locationRequestDTO);

  // 서비스 재약관 동의 정보 요청
  @POST("/hiot-web/configuration/getservicetermslist")
  Call<TermsResponseDTO> getReAgreeTerms(@Body BaseRequestDTO baseRequestDTO);

  // 로그 전송(클라이언트 자동 로그아웃 시점을 전송한다.)
  @POST("/hiot-web/login/exeLogoutPage")
  Call<BaseResponseDTO> sendLog(@Body LogRequestDTO logRequestDTO);

  // AreaCode 불러오기
  @POST("hiot-web/login/getarealist")
  Call<AreaListResponseDTO> getAreaList(@Body BaseRequestDTO baseRequestDTO);

  // 간편 비밀번호 사용 여부 조회
  @POST("/hiot-web/configuration/getscreenlockyn")
  Call<SimplePwUsedResponseDTO> checkSimplePwUsed(@Body SimplePwUsedRequestDTO simpleLoginRequestDTO);

  // 간편 비밀번호 설정
  @POST("/hiot-web/configuration/setscreenlockyn")
  Call<SimpleLoginSettingResponseDTO> simpleLoginOnOff(@Body SimpleLoginSettingRequestDTO simpleLoginSettingRequestDTO);

  // 간편 비밀번호 변경
  @POST("/hiot-web/configuration/setscreenlockpassword")
  Call<SimpleLoginPwChangeResponseDTO> changeSimpleLoginPw(@Body SimpleLoginPwChangeRequestDTO simpleLoginPwChangeRequestDTO);

  // 간편 비밀번호 확인
  @POST("/hiot-web/login/exeunlockingscreen")
  Call<SimpleLoginPwCheckResponseDTO> checkSimpleLoginPw(@Body SimpleLoginPwCheckRequestDTO simpleLoginPwCheckRequestDTO);

  // 마스터 계정 여부 확인
  @POST("/hiot-web/login/checkusertype")
  Call<MasterAccountCheckResponseDTO> checkMasterAccount(@Body MasterAccountCheckRequestDTO masterAccountCheckRequestDTO);

  // 가족구성원 목록
  @POST("/hiot-web/configuration/getfamilyuserlist")
  Call<FamilyMemberListResponseDTO> getFamilyMemberList(@Body FamilyMemberListRequestDTO familyMemberListRequestDTO);

  // 가족구성원 정보
  @POST("/hiot-web/configuration/getauthentication")
  Call<FamilyMemberAuthInfoResponseDTO> getFamilyMemberAuthInfo(@Body FamilyMemberAuthInfoRequestDTO familyMemberAuthInfoRequestDTO);

  // 가족구성원 삭제
  @POST("/hiot-web/configuration/delfamilyuser")
  Call<DeleteFamilyMemberResponseDTO> deleteFamilyMember(@Body DeleteFamilyMemberRequestDTO deleteFamilyMemberRequestDTO);

  //</editor-fold>

  //<editor-fold desc="Main">

  // 현재 앱 버전 체크 API(업데이트 여부 확인 릴리즈)
  @POST("/hiot-web/main/getcurrentappversion")
  Call<AppVersionResponseDTO> getAppVersion(@Body AppVersionRequestDTO appVersionRequestDTO);
  /**
   * Posts a RegisterPushTokenRequestDTO to main/registerPushMessageTokenVal at the root of the
   * base URL's host. That path lies outside the hiot-web prefix that most methods here use, unlike
   * getAppVersion just above, whose path is hiot-web/main/getcurrentappversion. Retrofit adds no
   * shared prefix to the path strings, so moving this endpoint means editing the string here. The
   * path is sent exactly as written, mixed case included. The response is parsed into a
   * RegisterPushTokenResponseDTO by the same converter as every other method.
   */
  @POST("/main/registerPushMessageTokenVal")
  Call<RegisterPushTokenResponseDTO> registerPushToken(@Body RegisterPushTokenRequestDTO registerPushTokenRequestDTO);
  @GET("/hiot-web/user/getLutechParkKeys")
  Call<LutechResponseDTO> getLutechParkKeys();

  //</editor-fold>

  //<editor-fold desc="EV">

  //EV충전 OTP 발급
  @POST("/hiot-web/homenet/electriccar/otp")
  Call<EvChargeResponseDTO> getEvChargeOtp(@Body EvChargeRequestDTO evChargeRequestDTO);
  @POST("/hiot-web/homenet/service/getevnfccardno")
  Call<EvNfcCardResponseDTO> getEvNfcCardNo();

  //</editor-fold>

}
