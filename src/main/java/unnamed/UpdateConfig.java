/*
 * A shared holder for the strategy objects of the update flow. Setters return this so they can be
 * chained. Most getters build a default implementation the first time they are called and keep it.
 * getCheckEntity and getUpdateParser instead throw until setUrl and setUpdateParser have been
 * called, so those two calls must happen before the flow reads them.
 */
package unnamed;

import android.text.TextUtils;

public class UpdateConfig {

    public static UpdateConfig instance;
    public LoadControl notifier;

    public DefaultRenderer promptHandler;
    public Attemptable installer;
    public ExtractorFactory prompter;
    public UpdateTask checker;
    public Clock2 validator;
    public FileResolver httpClient;
    public MediaSourceFactory updateParser;
    public RenderersFactory checkEntity;
    public TextOutput fileChecker;
    public BaseDialogCreator fileStrategy;
    public PackageChecker packageChecker;

    public TimeoutPolicy errorHandler;

    /**
     * Creates the instance on first call with no synchronization; later calls return the same
     * object.
     */
    public static UpdateConfig getInstance() {
        if (instance == null) {
            instance = new UpdateConfig();
        }
        return instance;
    }

    public UpdateConfig setFileChecker(TextOutput fileChecker) {
        this.fileChecker = fileChecker;
        return this;
    }

    public UpdateConfig setInstaller(Attemptable installer) {
        this.installer = installer;
        return this;
    }

    public UpdateConfig setChecker(UpdateTask checker) {
        this.checker = checker;
        return this;
    }

    /**
     * Each call replaces the stored entity with a new one holding only the URL.
     */
    public UpdateConfig setUrl(String url) {
        RenderersFactory checkEntity = new RenderersFactory();
        checkEntity.setUrl(url);
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig setFileStrategy(BaseDialogCreator fileStrategy) {
        this.fileStrategy = fileStrategy;
        return this;
    }

    public UpdateConfig setValidator(Clock2 validator) {
        this.validator = validator;
        return this;
    }

    /**
     * Alias for setValidator, so it shares the validator field.
     */
    public UpdateConfig setInstallDialogCreator(Clock2 installDialogCreator) {
        return setValidator(installDialogCreator);
    }

    /**
     * Alias for setFileStrategy, sharing the fileStrategy field.
     */
    public UpdateConfig setUpdateDialogCreator(BaseDialogCreator updateDialogCreator) {
        return setFileStrategy(updateDialogCreator);
    }

    public UpdateConfig setUpdateParser(MediaSourceFactory updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    /**
     * No setter or default exists for notifier here, so this returns null unless the public field
     * was assigned.
     */
    public LoadControl getNotifier() {
        return notifier;
    }

    public RenderersFactory getCheckEntity() {
        // A null entity or an empty URL throws, so setUrl must come first.
        if (checkEntity == null || TextUtils.isEmpty(checkEntity.getUrl())) {
            throw new IllegalArgumentException("Do not set url in CheckEntity");
        }
        return checkEntity;
    }

    /**
     * A default is created once and kept, so a later setter call replaces it.
     */
    public UpdateTask getChecker() {
        if (checker == null) {
            checker = new DefaultUpdateTask();
        }
        return checker;
    }

    public TimeoutPolicy getErrorHandler() {
        if (errorHandler == null) {
            errorHandler = new DefaultTimeoutPolicy();
        }
        return errorHandler;
    }

    public ExtractorFactory getPrompter() {
        if (prompter == null) {
            prompter = new ResumableDownloadTask();
        }
        return prompter;
    }

    public DefaultRenderer getPromptHandler() {
        if (promptHandler == null) {
            promptHandler = new DefaultRendererImpl();
        }
        return promptHandler;
    }

    public FileResolver getHttpClient() {
        if (httpClient == null) {
            httpClient = new UpdateFileManager();
        }
        return httpClient;
    }

    public Clock2 getValidator() {
        if (validator == null) {
            validator = new UpdateDialogCreator();
        }
        return validator;
    }

    public TextOutput getFileChecker() {
        if (fileChecker == null) {
            fileChecker = new ActivityNavigator();
        }
        return fileChecker;
    }

    public MediaSourceFactory getUpdateParser() {
        // No default exists for the parser; it must be supplied before first use.
        if (updateParser == null) {
            throw new IllegalStateException("update parser is null");
        } else {
            return updateParser;
        }
    }

    public Attemptable getInstaller() {
        if (installer == null) {
            installer = new FlaggedAttempt();
        }
        return installer;
    }

    /**
     * packageChecker has no setter here; the default UpdateVersionFilter is used unless the public
     * field is assigned.
     */
    public PackageChecker getPackageChecker() {
        if (packageChecker == null) {
            packageChecker = new UpdateVersionFilter();
        }
        return packageChecker;
    }

    public BaseDialogCreator getFileStrategy() {
        if (fileStrategy == null) {
            fileStrategy = new UpdateDialogCreator2();
        }
        return fileStrategy;
    }
}
