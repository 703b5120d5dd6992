package kr.co.eltarex.appsule;

public final class R {

    private R() {
    }
}
