/*
 * Fixed set of event names. The constants are lowercase, so each name() is the exact snake_case
 * string, and renaming a constant changes that string.
 */
package app.cashout.adapter

enum class CashOutEvent {
    cashout_step1,
    cashout_step2,
    cashout_step3,
    cashout_step4,
    cashout_step5,

    first_withdraw_success,

    get_reward,

    account_format_error,

    click_cashout_entrance,

    show_newplayer_chest,

    show_chest,

    show_chest_never_got_userdata,

    click_chest_ad,

    chest_ad_success,

    click_chest_nothanks,

    pass_level,

    my_record_show,

    first_verifying_click_go,

    first_verifying_homeicon_click,
}
