package com.melverel.browser.app;

import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * Builds the app's component: {@code ComponentBuilder.builder().appModule(module).build()}.
 */
public final class ComponentBuilder implements AppComponent {

    private final AppModule appModule;

    private ComponentBuilder(AppModule appModule) {
        this.appModule = appModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Sets each field marked with {@link Inject} in the target's class and its superclasses (up to
     * the platform's classes) to the module's instance of the field's type. A type the module
     * doesn't hold throws.
     */
    @Override
    public void inject(Object target) {
        for (Class<?> type = target.getClass(); type != null && !isPlatformClass(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                Object value = appModule.provide(field.getType());
                if (value == null) {
                    throw new IllegalStateException("AppModule provides no " + field.getType().getName());
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static boolean isPlatformClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("android.");
    }

    public static final class Builder {

        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("AppModule must be set");
            }
            return new ComponentBuilder(appModule);
        }
    }
}
