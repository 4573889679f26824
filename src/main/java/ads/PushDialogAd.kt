package ads

import lorveno.BannerAd

/** The ad inside the in-app push dialogs (keyboard theme, theme pack, font). */
object PushDialogAd : BannerAd("push_dialog_na")
