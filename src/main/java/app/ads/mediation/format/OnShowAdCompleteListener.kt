package app.ads.mediation.format

/**
 * Told when an open ad has finished showing.
 */
interface OnShowAdCompleteListener
