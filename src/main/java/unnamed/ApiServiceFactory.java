/*
 * Builds Retrofit API proxies from one shared Retrofit instance, held in a process-wide singleton
 * that is created on first use. Some getters store their proxy in a field on the first call and
 * return that same object afterwards. Others call retrofit.create on every call and so return a
 * new proxy each time. The stored fields are filled without locking, so two threads that both make
 * a first call may each create a proxy, and the last write wins.
 */
package unnamed;

import retrofit2.Retrofit;

public class ApiServiceFactory {
    
    public Retrofit retrofit;

    public AccountApi accountService;

    public UserApi userService;

    /**
     * Filled and returned by getOrderService, not by getShareService, which builds an uncached
     * TaskService instead.
     */
    public ApiService shareService;

    public FaceApi uploadService;

    public UserApi2 mediaService;

    /**
     * Filled and returned by getSettingsService; getProfileService does not touch it.
     */
    public SettingsApi profileService;

    public static ApiServiceFactory getInstance() {
        return ApiServiceFactoryHolder.getInstance();
    }

    /**
     * The nested class is initialized only when getInstance first reads it, and the JVM runs class
     * initialization once, so the factory is created lazily and exactly once.
     */
    public static class ApiServiceFactoryHolder {
        public static ApiServiceFactory instance = new ApiServiceFactory(RetrofitClient.getRetrofit());

        public static ApiServiceFactory getInstance() {
            return instance;
        }
    }

    public ApiServiceFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public AccountApi getAccountService() {
        if (accountService == null) {
            accountService = retrofit.create(AccountApi.class);
        }
        return accountService;
    }

    public UserApi getUserService() {
        if (userService == null) {
            userService = retrofit.create(UserApi.class);
        }
        return userService;
    }

    /**
     * Returns a new proxy on every call, so callers that hold on to it should keep their own
     * reference.
     */
    public TaskService getShareService() {
        return retrofit.create(TaskService.class);
    }

    public FaceApi getUploadService() {
        if (uploadService == null) {
            uploadService = retrofit.create(FaceApi.class);
        }
        return uploadService;
    }

    public ContentListApi getMediaService() {
        return retrofit.create(ContentListApi.class);
    }

    public HttpService getProfileService() {
        return retrofit.create(HttpService.class);
    }

    public ChatApi getChatService() {
        return retrofit.create(ChatApi.class);
    }

    public FeedApi getFeedService() {
        return retrofit.create(FeedApi.class);
    }

    public SettingsApi getSettingsService() {
        if (profileService == null) {
            profileService = retrofit.create(SettingsApi.class);
        }
        return profileService;
    }

    public NotifyApi getNotifyService() {
        return retrofit.create(NotifyApi.class);
    }

    public UserApi2 getMediaUploadService() {
        if (mediaService == null) {
            mediaService = retrofit.create(UserApi2.class);
        }
        return mediaService;
    }

    public ApiService getOrderService() {
        if (shareService == null) {
            shareService = retrofit.create(ApiService.class);
        }
        return shareService;
    }

    public QuestionApiService getQuestionApiService() {
        return retrofit.create(QuestionApiService.class);
    }
}
