// Stand-in for Simple Facebook's SimpleFacebookConfiguration: the app id and the permissions asked for.
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {
    final String appId;
    final Permission[] permissions;

    SimpleFacebookConfiguration(String appId, Permission[] permissions) {
        this.appId = appId;
        this.permissions = permissions;
    }

    public static class Builder {
        private String appId;
        private Permission[] permissions;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(appId, permissions);
        }
    }
}
