package com.bralerix.sound.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * A key-sound page: the content store titles it "Sound", as it does CategorySoundFragment (the
 * page the sound module gives). The app builds no page of this kind.
 */
public class SoundFragment extends Fragment {
}
