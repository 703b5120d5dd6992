package hae.stt.android;

/**
 * Resource ids of the STT library's own resources (src/main/res-stt). Their ids are fixed here,
 * outside the app R's ranges; the build pins them in aapt's output.
 */
public final class R {

    private R() {
    }

    public static final class raw {
        /** BKS truststore holding the STT server certificate; password AccessTokenFetcher.clientSecret. */
        public static int mycert = 0x7f0f0000;

        private raw() {
        }
    }
}
