package app.adaction

/** A user-center hook that takes both the logout and the switch answer. */
interface UserCenterResultListener : UserCenterCallback, UserCenterListener
