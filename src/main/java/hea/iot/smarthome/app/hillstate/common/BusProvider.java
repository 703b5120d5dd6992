/*
 * Holds one process-wide Otto Bus and the event classes posted on it. The private constructor
 * blocks instantiation, and getInstance returns the same BUS on every call, so all posters and
 * subscribers share one bus. Otto delivers events by their class, so each nested type acts as its
 * own channel. Most of the types are small mutable payloads, and two carry no data at all.
 */
package hea.iot.smarthome.app.hillstate.common;

import com.squareup.otto.Bus;

/** Otto 이벤트 버스 */
public final class BusProvider {
    private BusProvider() {}
    /**
     * Created once during static initialization, so no locking is needed. Otto's default Bus
     * enforces main-thread use, so a post or register call from a background thread throws.
     */
    private static final Bus BUS = new Bus();
    public static Bus getInstance() {
        return BUS;
    }

    /**
     * App 사용가능 단지 데이터가 변경되었을 경우 발생시키는 이벤트
     */
    public static class UpdateSpaceEvent {

    }

    /**
     * Carries one flag chosen by the poster; the constructor stores its argument as is.
     */
    public static class UpdateMemberEvent {
        private boolean receivedPush;
        public UpdateMemberEvent(boolean mReceivedPush) {
            this.receivedPush = mReceivedPush;
        }

        public boolean isReceivedPush() {
            return receivedPush;
        }

        public void setReceivedPush(boolean receivedPush) {
            this.receivedPush = receivedPush;
        }
    }

    public static class ToggleEvent {
        private boolean data;

        public ToggleEvent(boolean data) {
            this.data = data;
        }

        public boolean getData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }
    }

    /**
     * The index here is a String, unlike the int index of MoveIndexEvent.
     */
    public static class EventAfterCloseWebView {
        private String index;

        public EventAfterCloseWebView(final String index) {
            this.index = index;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(final String index) {
            this.index = index;
        }
    }

    /**
     * Has two constructors: the URL-only one fixes type to 1, and the other takes an explicit
     * type.
     */
    public static class EventMoveTab {
        private int type;
        private String url;

        /**
         * 호출할 웹의 url
         *
         * @param url URL
         */
        public EventMoveTab(final String url) {
            // For example, new EventMoveTab(url) ends up with the same field values as new
            // EventMoveTab(1, url).
            this.type = 1;
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(final int type) {
            this.type = type;
        }

        public void setUrl(final String url) {
            this.url = url;
        }

        public EventMoveTab(final int type, final String url) {
            this.type = type;
            this.url = url;
        }
    }

    public static class MoveIndexEvent {
        private int index;

        public MoveIndexEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Has the same int-index shape as MoveIndexEvent. Because Otto dispatches by class,
     * subscribers to one type never receive the other.
     */
    @Deprecated
    public static class PagerEvent {
        private int index;

        public PagerEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Empty signal event; subscribers react to its type alone.
     */
    public static class WebViewReloadEvent {

    }

}
