/*
 * Declares JNI bindings to a native library and wraps each native call in overloads that fill in
 * default arguments. Each family (BUFFER, FILE, RFILE and their S-prefixed twins) follows one
 * chain: the shortest overload sets revpol and overlap to 0 and calls the longer overload, which
 * passes "" and 0 as the last two native arguments, while the _A and _A_EX forms forward the
 * caller's values instead. Buffer wrappers store the returned array in the shared SpeechBuffer
 * field and return its length, so callers read SpeechBuffer afterwards, for example to hand it to
 * writeToFile. File wrappers return the native int unchanged and never touch SpeechBuffer.
 */
package com.bridetro.selvytts;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*프로그램 명 : Java 인터페이스 처리를 위한 클래스
  설    명 : Java Native Interface 로 pttsnetJava 라이브러리의
              함수들을 사용하기 위한 클래스
*/

public class PttsnetJava {

    static {
        // Runs once, when the class is first initialized, so every native method below is bound
        // before any wrapper can call it; if the library cannot be found this throws
        // UnsatisfiedLinkError and the class cannot be used at all.
        System.loadLibrary("pttsnetJava");
    }

    /**
     * Starts as null and is replaced by every buffer wrapper call, even with null when the native
     * returns nothing, so read it before the next buffer call on the same instance; concurrent
     * callers each need their own instance.
     */
    public byte[] SpeechBuffer  = null;   // 합성 데이터를 저장할 변수
    /**
     * The buffer natives are private and are reached only through the wrappers that copy their
     * result into SpeechBuffer; the file natives below are public and return their int straight to
     * any caller.
     */
    private native byte[] PTTSNET_BUFFER_R(String host, String acc, int speed, int volume, String voice, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String vpath, int sbpass);
    /**
     * In the _EX buffer form, text and voicelink come right after voice, and option and effectlink
     * come after overlap; each wrapper call must keep this exact order.
     */
    private native byte[] PTTSNET_BUFFER_R_EX(String host, String acc, int speed, int volume, String voice, String voicelink, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String effectlink, int sbpass);
    public native int PTTSNET_FILE_R(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String effectLink, int sbpass);
    /**
     * Unlike the _EX buffer native, this one takes effectlink before pitch and vpath before
     * sbpass, so arguments cannot be copied across between the two forms.
     */
    public native int PTTSNET_FILE_R_EX(String host, String acc, int speed, int volume, String voice, String voicelink, String text, String effectlink, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String vpath, int sbpass);    
    public native int PTTSNET_RFILE_R(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String effectLink, int sbpass);
    /**
     * The RFILE _EX native has no voicelink parameter, and effectlink sits between option and
     * sbpass.
     */
    public native int PTTSNET_RFILE_R_EX(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String effectlink, int sbpass);
    /**
     * The S-prefixed natives take the same parameter lists as their unprefixed counterparts, so
     * every wrapper pair below has the same shape.
     */
    private native byte[] PTTSNET_SBUFFER_R(String host, String acc, int speed, int volume, String voice, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String vpath, int sbpass);
    private native byte[] PTTSNET_SBUFFER_R_EX(String host, String acc, int speed, int volume, String voice, String voicelink, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String effectlink, int sbpass);
    public native int PTTSNET_SFILE_R(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String effectLink, int sbpass);
    public native int PTTSNET_SFILE_R_EX(String host, String acc, int speed, int volume, String voice, String voicelink, String text, String effectlink, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String vpath, int sbpass);    
    public native int PTTSNET_SRFILE_R(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String effectLink, int sbpass);
    public native int PTTSNET_SRFILE_R_EX(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String effectlink, int sbpass);

    /*********************************************************************************************
    음성합성(옵션-없음) - 버퍼
    [설명] - revpol, overlap 을 0 으로 하여 합성합니다.
    returnval: 합성 데이터의 바이트 길이
    *********************************************************************************************/
    public int PTTSNET_BUFFER(String host, String acc, int speed, int volume, String voice, int pitch, int brief, int prosody, int feature, int format, int effect, int delay)
    {
        // A worked call: PTTSNET_BUFFER(h, a, s, v, vo, p, b, pr, f, fmt, e, d) becomes the
        // 14-argument overload with revpol 0 and overlap 0, which then calls the native with vpath
        // "" and sbpass 0.
        return PTTSNET_BUFFER(host, acc, speed, volume, voice, pitch, brief, prosody, feature, format, effect, delay, 0, 0);
    }
    /*********************************************************************************************
    음성합성(옵션-없음) - 버퍼
    [설명] - 합성 데이터를 메모리에 생성하여 SpeechBuffer 에 저장합니다.
    returnval: 합성 데이터의 바이트 길이 (데이터가 없으면 0)
    *********************************************************************************************/
    public int PTTSNET_BUFFER(String host, String acc, int speed, int volume, String voice, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap)
    {
        // Passing "" and 0 as the last two arguments makes this call equal to PTTSNET_BUFFER_A
        // with vpath "" and bypass 0.
        SpeechBuffer = PTTSNET_BUFFER_R(host, acc, speed, volume, voice, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, "", 0);
        // A null result still replaces any earlier buffer; an empty array also gives 0, so a
        // return of 0 cannot tell "no data" apart from "zero bytes".
        if (SpeechBuffer == null) return 0;
        // If the native returns 3200 bytes, this returns 3200 and SpeechBuffer holds those bytes,
        // ready for writeToFile(name, SpeechBuffer, 3200).
        return SpeechBuffer.length;
    }
    /**********************************************************************************************
	음성합성(옵션-있음) - 버퍼
	[설명] - 합성 데이터를 메모리에 생성하여 SpeechBuffer 에 저장합니다.
	returnval: 합성 데이터의 바이트 길이 (데이터가 없으면 0)
	***********************************************************************************************/
    public int PTTSNET_BUFFER_A(String host, String acc, int speed, int volume, String voice, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String vpath, int bypass)
    {
        // vpath and bypass pass through unchanged as the native's last two arguments.
        SpeechBuffer = PTTSNET_BUFFER_R(host, acc, speed, volume, voice, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, vpath, bypass);
        if (SpeechBuffer == null) return 0;
        return SpeechBuffer.length;
    }
    /**********************************************************************************************
	음성합성(옵션-있음) - 버퍼
	[설명] - 합성 데이터를 메모리에 생성하여 SpeechBuffer 에 저장합니다.
	returnval: 합성 데이터의 바이트 길이 (데이터가 없으면 0)
	***********************************************************************************************/
    public int PTTSNET_BUFFER_A_EX(String host, String acc, int speed, int volume, String voice, String voicelink, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String eflink, int bypass)
    {
        // option and eflink go into the native's option and effectlink slots, which follow
        // overlap.
        SpeechBuffer = PTTSNET_BUFFER_R_EX(host, acc, speed, volume, voice, voicelink, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, option, eflink, bypass);
        if (SpeechBuffer == null) return 0;
        return SpeechBuffer.length;
    }
    /**********************************************************************************************
	음성합성(옵션-없음) - 파일
	[설명] - revpol, overlap 을 0 으로 하여 합성합니다.
	***********************************************************************************************/
    public int PTTSNET_FILE(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay) throws IOException
    {
        // Delegates to the 15-argument overload with revpol and overlap both set to 0.
        return PTTSNET_FILE(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, 0, 0);
    }
    /**********************************************************************************************
	음성합성(옵션-없음) - 파일
	[설명] - 합성 데이터를 파일로 생성합니다.
	***********************************************************************************************/
    public int PTTSNET_FILE(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap) throws IOException
    {
        // The int from the native is returned unchanged; no Java code here checks it, and
        // SpeechBuffer is left as it was.
        return PTTSNET_FILE_R(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, "", 0);
    }
    /**********************************************************************************************
	음성합성(옵션-있음) - 파일
	[설명] - 합성 데이터를 파일로 생성합니다.
	***********************************************************************************************/
    public int PTTSNET_FILE_A(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String vpath, int bypass) throws IOException
    {
        // vpath and bypass take the native's last two argument slots, where the plain overload
        // passes "" and 0.
        return PTTSNET_FILE_R(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, vpath, bypass);
    }
    /**********************************************************************************************
	음성합성(옵션-있음) - 파일
	[설명] - 합성 데이터를 파일로 생성합니다.
	***********************************************************************************************/
    public int PTTSNET_FILE_A_EX(String host, String acc, int speed, int volume, String voice, String voicelink, String text, String eflink, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String vpath, int bypass) throws IOException
    {
        // eflink follows text here, and vpath comes just before bypass, matching the FILE_R_EX
        // native order.
        return PTTSNET_FILE_R_EX(host, acc, speed, volume, voice, voicelink, text, eflink, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, option, vpath, bypass); 
    }
    /**********************************************************************************************
    음성합성(옵션-없음) - 파일
    [설명] - revpol, overlap 을 0 으로 하여 합성합니다.
    ***********************************************************************************************/
    public int PTTSNET_RFILE(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay)
    {
        // Delegates to the 15-argument RFILE overload with revpol and overlap both set to 0.
        return PTTSNET_RFILE(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, 0, 0);
    }
    /**********************************************************************************************
    음성합성(옵션-없음) - 파일
    [설명] - 합성 데이터를 파일로 생성합니다.
    ***********************************************************************************************/
    public int PTTSNET_RFILE(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap)
    {
        // Passes "" and 0 as the last two native arguments and returns the native's int unchanged.
        return PTTSNET_RFILE_R(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, "", 0);
    }
    /**********************************************************************************************
    음성합성(옵션-있음) - 파일
    [설명] - 합성 데이터를 파일로 생성합니다.
    ***********************************************************************************************/
    public int PTTSNET_RFILE_A(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String vpath, int bypass)
    {
        // Forwards vpath and bypass as the last two native arguments.
        return PTTSNET_RFILE_R(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, vpath, bypass);
    }
    /**********************************************************************************************
    음성합성(옵션-있음) - 파일
    [설명] - 합성 데이터를 파일로 생성합니다.
    ***********************************************************************************************/
    public int PTTSNET_RFILE_A_EX(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String eflink, int bypass)
    {
        // Takes no voicelink argument, because the RFILE _EX native has none; option and eflink
        // follow overlap.
        return PTTSNET_RFILE_R_EX(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, option, eflink, bypass);
    }
    // 버퍼의 앞 len 바이트를 파일로 저장합니다. 성공하면 0 을 반환합니다.
    public static int writeToFile(String filename, byte[] buf, int len) throws Exception
	   {
	       // The locals start as null so that the finally block can tell which streams were
	       // actually opened.
	       File file =null;
	       FileOutputStream out =null;
	       DataOutputStream dos = null;
	    
	       try{
	        file = new File(filename);
	        // FileOutputStream creates the file or truncates an existing one, so an earlier file
	        // with the same name is overwritten.
	        out = new FileOutputStream(file);
	        dos = new DataOutputStream(out);
	        // A null buf throws NullPointerException, and a len that is negative or larger than
	        // buf.length throws IndexOutOfBoundsException before anything is written.
	        dos.write(buf, 0, len);
	        // dos is closed before out because closing dos flushes it and then closes the stream
	        // it wraps.
	        dos.close();
	        out.close();
	        // Setting both to null after a successful close keeps the finally block from closing
	        // them a second time.
	        dos = null;
	        out = null;
	       } catch (Exception e)
	       {
	        // The same exception is rethrown as it was, so callers see the original failure and
	        // not a wrapped one.
	        throw e;
	       } finally {
	        // Errors from close are swallowed here so that they cannot replace an exception
	        // already being thrown from the try block.
	        if (dos!=null) try{dos.close();}catch(Exception e){}
	        if (out!=null) try{out.close();}catch(Exception e){}


	       }
	       // Reached only when every step succeeded; all failures leave as exceptions, so 0 is the
	       // only value this method ever returns.
	       return 0;
	   }
	    
    /**
     * -1 is kept apart from MS949's 0, so DEFAULT and MS949 remain different int values even
     * though the comment names the same encoding.
     */
    public static final int PTTSNET_CHARSET_DEFAULT     = -1;   //기본 (MS949 = KSC5601)
	public static final int PTTSNET_CHARSET_MS949	    =  0;   //MS949
	/**
	 * Has the same value as PTTSNET_CHARSET_MS949, so code that compares ints cannot tell these
	 * two names apart.
	 */
	public static final int PTTSNET_CHARSET_KSC5601     =  0;   //KS5601: MS949와 같은 값
	public static final int PTTSNET_CHARSET_UTF8	    =  1;   //UTF-8

	/**
	 * The four CONTENT values are -1, 0, 1 and 2, each distinct.
	 */
	public static final int PTTSNET_CONTENT_DEFAULT     = -1;   //기본
	public static final int PTTSNET_CONTENT_PLAIN		=  0;   //일반 텍스트(plain text)
	public static final int PTTSNET_CONTENT_VOICEXML	=  1;   //VoiceXML
	public static final int PTTSNET_CONTENT_HTML		=  2;   //HTML 문서

    /**
     * Each value below is an exact constant to keep as written, not derived from other values in
     * this file.
     */
    public static final int PTTSNET_FMT8K_VOX           =  277;
    public static final int PTTSNET_FMT8K_16BIT_PCM     =  273;
    public static final int PTTSNET_FMT8K_16BIT_WAVE    =  289;
    public static final int PTTSNET_FMT8K_16BIT_AU      =  305;
    public static final int PTTSNET_FMT8K_8BIT_PCM      =  274;
    public static final int PTTSNET_FMT8K_8BIT_WAVE     =  290;
    public static final int PTTSNET_FMT8K_8BIT_AU       =  306;
    public static final int PTTSNET_FMT8K_MULAW_PCM     =  275;
    public static final int PTTSNET_FMT8K_MULAW_WAVE    =  291;
    public static final int PTTSNET_FMT8K_MULAW_AU      =  307;
    public static final int PTTSNET_FMT8K_ALAW_PCM      =  276;
    public static final int PTTSNET_FMT8K_ALAW_WAVE     =  292;
    public static final int PTTSNET_FMT8K_ALAW_AU       =  308;
    public static final int PTTSNET_FMT8K_MP3_MONO      =  337;
    public static final int PTTSNET_FMT8K_OGG           =  321;
    /**
     * In each rate group the ASF and 16BIT_ASF names share one value (4385, 4641 and 5409), so
     * either name yields the same int.
     */
    public static final int PTTSNET_FMT8K_ASF           =  4385;
    public static final int PTTSNET_FMT8K_16BIT_ASF     =  4385;
    public static final int PTTSNET_FMT8K_8BIT_ASF      =  4386;
    public static final int PTTSNET_FMT16K_VOX          =  533;
    public static final int PTTSNET_FMT16K_16BIT_PCM    =  529;
    public static final int PTTSNET_FMT16K_16BIT_WAVE   =  545;
    public static final int PTTSNET_FMT16K_16BIT_AU     =  561;
    public static final int PTTSNET_FMT16K_8BIT_PCM     =  530;
    public static final int PTTSNET_FMT16K_8BIT_WAVE    =  546;
    public static final int PTTSNET_FMT16K_8BIT_AU      =  562;
    public static final int PTTSNET_FMT16K_MULAW_PCM    =  531;
    public static final int PTTSNET_FMT16K_MULAW_WAVE   =  547;
    public static final int PTTSNET_FMT16K_MULAW_AU     =  563;
    public static final int PTTSNET_FMT16K_ALAW_PCM     =  532;
    public static final int PTTSNET_FMT16K_ALAW_WAVE    =  548;
    public static final int PTTSNET_FMT16K_ALAW_AU      =  564;
    public static final int PTTSNET_FMT16K_MP3_MONO     =  593;
    public static final int PTTSNET_FMT16K_OGG          =  577;
    public static final int PTTSNET_FMT16K_ASF          =  4641;
    public static final int PTTSNET_FMT16K_16BIT_ASF    =  4641;
    public static final int PTTSNET_FMT16K_8BIT_ASF     =  4642;
    public static final int PTTSNET_FMT22K_VOX          =  1301;
    public static final int PTTSNET_FMT22K_16BIT_PCM    =  1297;
    public static final int PTTSNET_FMT22K_16BIT_WAVE   =  1313;
    public static final int PTTSNET_FMT22K_16BIT_AU     =  1329;
    public static final int PTTSNET_FMT22K_8BIT_PCM     =  1298;
    public static final int PTTSNET_FMT22K_8BIT_WAVE    =  1314;
    public static final int PTTSNET_FMT22K_8BIT_AU      =  1330;
    public static final int PTTSNET_FMT22K_MULAW_PCM    =  1299;
    public static final int PTTSNET_FMT22K_MULAW_WAVE   =  1315;
    public static final int PTTSNET_FMT22K_MULAW_AU     =  1331;
    public static final int PTTSNET_FMT22K_ALAW_PCM     =  1300;
    public static final int PTTSNET_FMT22K_ALAW_WAVE    =  1316;
    public static final int PTTSNET_FMT22K_ALAW_AU      =  1332;
    public static final int PTTSNET_FMT22K_MP3_MONO     =  1361;
    public static final int PTTSNET_FMT22K_OGG          =  1345;
    public static final int PTTSNET_FMT22K_ASF          =  5409;
    public static final int PTTSNET_FMT22K_16BIT_ASF    =  5409;
    public static final int PTTSNET_FMT22K_8BIT_ASF     =  5410;

	/**
	 * The four AUDIO values run from -1 to 2, with -1 set apart from the three non-negative ones.
	 */
	public static final int PTTSNET_AUDIO_NULL			=  -1;  //배경음악 미 사용
	public static final int PTTSNET_AUDIO_INSERT		=   0;  //삽입(INSERT)
	public static final int PTTSNET_AUDIO_ADD			=   1;  //연결(APPEND)
	public static final int PTTSNET_AUDIO_MIX		    =   2;  //겹침(OVERLAP)

    /**
     * The seven COMMAND values are the distinct ints 1 through 7.
     */
    public static final int PTTSNET_COMMAND_START       =   1;
    public static final int PTTSNET_COMMAND_STOP        =   2;
    public static final int PTTSNET_COMMAND_RESTART     =   3;
    public static final int PTTSNET_COMMAND_EXIT        =   4;
    public static final int PTTSNET_COMMAND_STAT        =   5;
    public static final int PTTSNET_COMMAND_USAGE       =   6;
    public static final int PTTSNET_COMMAND_CHANNEL     =   7;
    
    /**
     * Reports its outcome only through the returned int; no field here is set by Java code on this
     * path.
     */
    public native int PTTSNET_CREATE_SSL_CTX(String apath, String uid, String gid, String mid);
    /**
     * Takes no arguments and returns nothing, so any check of SSL setup has to rely on the int
     * from PTTSNET_CREATE_SSL_CTX.
     */
    public native void PTTSNET_RELEASE_SSL_CTX();
    /**
     * Unlike the synthesis wrappers, this native is called directly, with no Java overload to fill
     * in defaults.
     */
    public native int PTTSNET_CONTROL(String apath, String acc, int cmd, int uid, int gid, int ctsp);

    /*********************************************************************************************
    TTS 변환 - 버퍼
    [설명] - revpol, overlap 을 0 으로 하여 합성합니다.
    *********************************************************************************************/
    public int PTTSNET_SBUFFER(String host, String acc, int speed, int volume, String voice, int pitch, int brief, int prosody, int feature, int format, int effect, int delay)
    {
        // Delegates to the 14-argument SBUFFER overload with revpol and overlap both set to 0.
        return PTTSNET_SBUFFER(host, acc, speed, volume, voice, pitch, brief, prosody, feature, format, effect, delay, 0, 0);
    }
    /*********************************************************************************************
    TTS 변환 - 버퍼
    [설명] - 합성 데이터를 메모리에 생성하여 SpeechBuffer 에 저장합니다.
    returnval: 합성 데이터의 바이트 길이 (데이터가 없으면 0)
    *********************************************************************************************/
    public int PTTSNET_SBUFFER(String host, String acc, int speed, int volume, String voice, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap)
    {
        // Passes "" and 0 as the last two native arguments; a null result replaces SpeechBuffer
        // and gives 0, just as in PTTSNET_BUFFER.
        SpeechBuffer = PTTSNET_SBUFFER_R(host, acc, speed, volume, voice, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, "", 0);
        if (SpeechBuffer == null) return 0;
        return SpeechBuffer.length;
    }
    /*********************************************************************************************
    TTS 변환 - 버퍼
    [설명] - 합성 데이터를 메모리에 생성하여 SpeechBuffer 에 저장합니다.
    returnval: 합성 데이터의 바이트 길이 (데이터가 없으면 0)
    *********************************************************************************************/
    public int PTTSNET_SBUFFER_A(String host, String acc, int speed, int volume, String voice, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String vpath, int bypass)
    {
        // Same as the line above, but vpath and bypass come from the caller.
        SpeechBuffer = PTTSNET_SBUFFER_R(host, acc, speed, volume, voice, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, vpath, bypass);
        if (SpeechBuffer == null) return 0;
        return SpeechBuffer.length;
    }
    /*********************************************************************************************
    TTS 변환 - 버퍼
    [설명] - 합성 데이터를 메모리에 생성하여 SpeechBuffer 에 저장합니다.
    returnval: 합성 데이터의 바이트 길이 (데이터가 없으면 0)
    *********************************************************************************************/
    public int PTTSNET_SBUFFER_A_EX(String host, String acc, int speed, int volume, String voice, String voicelink, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String eflink, int bypass)
    {
        // Follows the SBUFFER_R_EX order, with voicelink and text after voice and option and
        // eflink after overlap.
        SpeechBuffer = PTTSNET_SBUFFER_R_EX(host, acc, speed, volume, voice, voicelink, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, option, eflink, bypass);
        if (SpeechBuffer == null) return 0;
        return SpeechBuffer.length;
    }
    /*********************************************************************************************
    TTS 변환 - 파일
    [설명] - revpol, overlap 을 0 으로 하여 합성합니다.
    *********************************************************************************************/
    public int PTTSNET_SFILE(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay)
    {
        // Delegates to the 15-argument SFILE overload with revpol and overlap both set to 0.
        return PTTSNET_SFILE(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, 0, 0);
    }
    /*********************************************************************************************
    TTS 변환 - 파일
    [설명] - 합성 데이터를 파일로 생성합니다.
    *********************************************************************************************/
    public int PTTSNET_SFILE(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap)
    {
        // Returns the native int unchanged, with "" and 0 as the last two arguments.
        return PTTSNET_SFILE_R(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, "", 0);
    }
    /*********************************************************************************************
    TTS 변환(옵션-있음) - 파일
    [설명] - 합성 데이터를 파일로 생성합니다.
    *********************************************************************************************/
    public int PTTSNET_SFILE_A(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String vpath, int bypass)
    {
        // Forwards vpath and bypass as the last two native arguments.
        return PTTSNET_SFILE_R(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, vpath, bypass);
    }
    /*********************************************************************************************
    TTS 변환(옵션-있음) - 파일
    [설명] - 합성 데이터를 파일로 생성합니다.
    *********************************************************************************************/
    public int PTTSNET_SFILE_A_EX(String host, String acc, int speed, int volume, String voice, String voicelink, String text, String eflink, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String vpath, int bypass)
    {
        // Keeps the SFILE_R_EX order, with eflink after text and vpath before bypass.
        return PTTSNET_SFILE_R_EX(host, acc, speed, volume, voice, voicelink, text, eflink, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, option, vpath, bypass);
    }
    /*********************************************************************************************
    TTS 변환 - 파일
    [설명] - revpol, overlap 을 0 으로 하여 합성합니다.
    *********************************************************************************************/
    public int PTTSNET_SRFILE(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay)
    {
        // Delegates to the 15-argument SRFILE overload with revpol and overlap both set to 0.
        return PTTSNET_SRFILE(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, 0, 0);
    }
    /*********************************************************************************************
    TTS 변환 - 파일
    [설명] - 합성 데이터를 파일로 생성합니다.
    *********************************************************************************************/
    public int PTTSNET_SRFILE(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap)
    {
        // Returns the native int unchanged, with "" and 0 as the last two arguments.
        return PTTSNET_SRFILE_R(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, "", 0);
    }
    /*********************************************************************************************
    TTS 변환(옵션-있음) - 파일
    [설명] - 합성 데이터를 파일로 생성합니다.
    *********************************************************************************************/
    public int PTTSNET_SRFILE_A(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, String vpath, int bypass)
    {
        // Forwards vpath and bypass as the last two native arguments.
        return PTTSNET_SRFILE_R(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, vpath, bypass);
    }
    /*********************************************************************************************
    TTS 변환(옵션-있음) - 파일
    [설명] - 합성 데이터를 파일로 생성합니다.
    *********************************************************************************************/
    public int PTTSNET_SRFILE_A_EX(String host, String acc, int speed, int volume, String voice, String text, int pitch, int brief, int prosody, int feature, int format, int effect, int delay, int revpol, int overlap, int option, String eflink, int bypass)
    {
        // Takes no voicelink argument, matching the SRFILE_R_EX native, where option and eflink
        // follow overlap.
        return PTTSNET_SRFILE_R_EX(host, acc, speed, volume, voice, text, pitch, brief, prosody, feature, format, effect, delay, revpol, overlap, option, eflink, bypass);
    }

    /**
     * Its only action is to drop the SpeechBuffer reference; releasing the SSL context is left to
     * explicit calls to PTTSNET_RELEASE_SSL_CTX.
     */
    @Override
    public void finalize()
    {
        SpeechBuffer = null;
    }
    
    /**
     * No Java code in this class assigns errorMsg, usage or channel, so they stay null unless
     * something outside these methods sets them.
     */
    public String errorMsg = null;
    public String usage = null;
    public String channel = null;

    /**
     * An int field, so it starts at 0, and no Java method in this class changes it.
     */
    public int errorNo;
}
