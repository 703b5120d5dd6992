// Stand-in for com.igaworks.ssp.AdPopcornSSPUserProperties (IGAWorks AdPopcorn SSP ad SDK), which
// is not served by the Maven registry here. Plain value holder written from the app's calls.
package com.igaworks.ssp;

public class AdPopcornSSPUserProperties {
    private final int gender;
    private final String language;
    private final String country;

    private AdPopcornSSPUserProperties(Builder builder) {
        this.gender = builder.gender;
        this.language = builder.language;
        this.country = builder.country;
    }

    public static class Builder {
        private int gender;
        private String language;
        private String country;

        public Builder gender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public AdPopcornSSPUserProperties build() {
            return new AdPopcornSSPUserProperties(this);
        }
    }
}
