/*
 * Connects one lesson screen to the shared music service. init records the screen's song,
 * subscribes to the media root and starts a coroutine that polls playback every 10 ms to publish
 * the position and duration. Both playbackState and the position updates compare the service's
 * current media ID with the screen's song, so progress from a different song is not published
 * here. playOrPause toggles the song that is already prepared, or else loads the screen's song
 * into the music source and starts it from its URL.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import android.net.Uri
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.audio_service.Song
import ru.zensabex.lk.audio_service.exoplayer.MusicService
import ru.zensabex.lk.audio_service.exoplayer.MusicServiceConnection
import ru.zensabex.lk.audio_service.exoplayer.MusicSource
import ru.zensabex.lk.audio_service.exoplayer.di.ExoPlayerModule
import ru.zensabex.lk.audio_service.exoplayer.other.Constants.MEDIA_ROOT_ID
import ru.zensabex.lk.audio_service.exoplayer.other.MediaSong
import ru.zensabex.presentation.base.BaseViewModel

class AudioViewModel(
    private val musicServiceConnection: MusicServiceConnection,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val musicSource: MusicSource = ExoPlayerModule.musicSource
) : BaseViewModel<Nothing>() {

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    /**
     * Metadata of the song the service is playing now; its media ID is compared with fragmentSong
     * throughout.
     */
    private val curPlayingSong = musicServiceConnection.curPlayingSong

    /**
     * Stays null until init is called.
     */
    private var fragmentSong: Song? = null

    private val _curSongDuration = MutableLiveData<Long>(0)
    /**
     * The poll posts the duration on every position change, so this filter passes it on only when
     * the value actually differs.
     */
    val curSongDuration = _curSongDuration.distinctUntilChanged()

    private val _curPlayerPosition = MutableLiveData<Long>(0)
    val curPlayerPosition: LiveData<Long> = _curPlayerPosition

    val isConnected = musicServiceConnection.isConnected
    val networkError = musicServiceConnection.networkError

    // Only exposes the playback state while the playing song is the one shown by this screen
    val playbackState = musicServiceConnection.playbackState.map {
        // Runs only when the service's playback state emits, reading whatever curPlayingSong holds
        // at that moment; a change of song alone does not re-run it.
        val curPlayingSongId = curPlayingSong.value?.getString(METADATA_KEY_MEDIA_ID)
        if (curPlayingSongId != fragmentSong?.mediaId) {
            return@map null
        }
        it
    }

    fun init(song: Song) {
        fragmentSong = song
        // The callback is empty, so the media root's children are never read here.
        musicServiceConnection.subscribe(MEDIA_ROOT_ID, object : MediaBrowserCompat.SubscriptionCallback() {})
        // Each call launches another polling loop in viewModelScope.
        updateCurrentPlayerPosition()
    }

    fun seekTo(pos: Long) {
        musicServiceConnection.transportControls.seekTo(pos)
    }

    fun seekBack(sec: Int = 15) {
        // sec * 1000 is an Int widened when added to the Long position; e.g. position 10 000 ms
        // minus 15 000 gives -5 000, which is clamped to 0.
        val targetPos = (curPlayerPosition.value ?: 0) - sec * 1000
        musicServiceConnection.transportControls.seekTo(if (targetPos < 0) 0 else targetPos)
    }

    fun seekForward(sec: Int = 15) {
        val targetPos = (curPlayerPosition.value ?: 0) + sec * 1000
        // E.g. position 50 000 ms, duration 60 000: 65 000 exceeds the duration, so it seeks to 60
        // 000.
        musicServiceConnection.transportControls.seekTo(if (targetPos > (curSongDuration.value ?: 0)) curSongDuration.value ?: 0 else targetPos)
    }

    fun playOrPause(song: Song) {
        // Null when the filtered playbackState hides another song's state, which makes isPrepared
        // false and sends control to the else branch.
        val state = playbackState.value?.state
        // Buffering, playing or paused
        val isPrepared = state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING ||
            state == PlaybackStateCompat.STATE_PAUSED
        if (isPrepared &&
            song.mediaId == curPlayingSong.value?.getString(METADATA_KEY_MEDIA_ID)
        ) {
            playbackState.value?.let { playbackState ->
                when {
                    // Buffering or playing pauses; otherwise it plays if ACTION_PLAY is offered,
                    // or if ACTION_PLAY_PAUSE is offered while paused; any other state does
                    // nothing.
                    playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                        playbackState.state == PlaybackStateCompat.STATE_PLAYING -> musicServiceConnection.transportControls.pause()
                    (playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                        ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                            playbackState.state == PlaybackStateCompat.STATE_PAUSED) -> musicServiceConnection.transportControls.play()
                    else -> Unit
                }
            }
        } else {
            // The music source gets the song's metadata before playFromUri asks the service to
            // start that URL.
            musicSource.fetchMediaData(song.toMediaSong())
            musicServiceConnection.transportControls.playFromUri(Uri.parse(song.songUrl), null)
        }
    }

    private fun Song.toMediaSong(): MediaSong {
        return MediaSong(title, subtitle, songUrl, imageUrl)
    }

    private fun updateCurrentPlayerPosition() {
        viewModelScope.launch {
            while (true) {
                // While playing, the position is extrapolated from the last report. E.g. position
                // 30 000 ms reported 2 000 ms ago at speed 1.0 gives 32 000.
                val pos = playbackState.value?.run {
                    if (state == PlaybackStateCompat.STATE_PLAYING) {
                        val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
                        (position + (timeDelta * playbackSpeed)).toLong()
                    } else {
                        position
                    }
                }
                val songId = curPlayingSong.value?.getString(METADATA_KEY_MEDIA_ID)
                // Posts only a changed position, and only while the playing song is this screen's
                // song; the duration is read from MusicService at the same moment.
                if (curPlayerPosition.value != pos && fragmentSong?.mediaId == songId) {
                    _curPlayerPosition.postValue(pos)
                    _curSongDuration.postValue(MusicService.curSongDuration)
                }
                // The loop never exits itself; it stops only when viewModelScope is cancelled as
                // the ViewModel is cleared.
                delay(10)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        musicServiceConnection.unsubscribe(MEDIA_ROOT_ID, object : MediaBrowserCompat.SubscriptionCallback() {})
    }

    fun onClose() {
        // Stops playback in the service, not just on this screen.
        musicServiceConnection.transportControls.stop()
    }
}
