package runtime;

import java.util.Map;

/**
 * getContext's entry under work.Jobs.KEY, when there is one, is the scope's Job.
 */
public interface Scope {
    /**
     * The value under work.Jobs.KEY is typed as a Job.
     */
    Map getContext();
}
