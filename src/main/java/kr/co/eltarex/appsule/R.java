package kr.co.eltarex.appsule;

public final class R {

    private R() {
    }

    public static final class layout {
        public static int main = 0x7f0b00e1;

        private layout() {
        }
    }
}
