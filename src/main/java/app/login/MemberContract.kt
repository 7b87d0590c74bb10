package app.login

/** The member screen as FeatureAdapter's host: the screen that starts a feature's download. */
interface MemberContract
