package scopes

/** The scope a request's caller resumes in. */
interface ResumeScope
