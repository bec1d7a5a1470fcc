package resumption

/** Resumes the caller of a request when its reply comes. */
interface ResumeHandle
