package app.engine;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.Pair;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import atomic.AtomicCounter;
import channels.MethodHandler;
import channels.ResultListener;
import collect.ReadOnlyList;
import compare.PriorityComparator;
import coroutines.Continuation;
import cue.Cue;
import dart.DartBridge;
import dash.BaseUrl;
import drm.DrmEventDispatcher;
import drm.DrmEventListener;
import emoji.EmojiMetadata;
import emoji.Node;
import handlers.ChannelHandler;
import injection.Injector;
import intrinsics.SuspendState;
import messaging.BinaryMessenger;
import messaging.DefaultMessageCodec;
import messaging.DefaultMethodCodec;
import messaging.HandlerAdapter;
import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.MethodChannel;
import messaging.Reply;
import messaging.ReplyAdapter;
import metadata.MetadataList;
import pgs.CueBuilder;
import runtime.Helpers;
import runtime.Job;
import runtime.JobImpl;
import runtime.Scope;
import source.ChildSource;
import source.CompositeSource;
import source.EventDispatcher;
import source.LoadEventInfo;
import source.MediaEventListener;
import source.MediaLoadData;
import source.MediaPeriodId;
import subtitle.CuesWithTiming;
import subtitle.LegacySubtitle;
import subtitle.OutputOptions;
import subtitle.SubtitleParser;
import subtitle.SubtitleParsers;
import support.Support;
import tasks.TaskQueue;
import util.Consumer;
import util.ParsableByteArray;
import util.Util;
import work.Jobs;

/**
 * One class serving several roles. Each constructor sets kind and decides what the four slots
 * hold, and methods cast the slots without checks, so call only the methods that match the
 * instance's role. The roles are: 0 channel consumer, 2 emoji metadata index, 3 base URL exclusion
 * and selection, 4 child-source event forwarding, 5 bitmap subtitle parser, 6 accessibility
 * channel, 7 and 8 method channels, 10 message channel.
 */
public final class EventRouter implements MediaEventListener, DrmEventListener, SubtitleParser {
    // The slots below hold different state depending on which role "kind" selects.
    public final Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public int kind;


    public EventRouter(int kind) {
        this.kind = kind;
        // Any kind other than 5 becomes 3. That layout holds excluded locations, excluded
        // priorities, cached selections and a Random for weighted picks.
        if (kind != 5) {
            this.kind = 3;
            this.fourth = new Random();
            this.third = new HashMap();
            this.first = new HashMap();
            this.second = new HashMap();
        } else {
            // Kind 5 leaves fourth null; parse creates the Inflater the first time it meets
            // compressed input.
            this.first = new ParsableByteArray();
            this.second = new ParsableByteArray();
            this.third = new CueBuilder();
        }
    }

    public EventRouter(Typeface typeface, MetadataList metadataList) {
        this.kind = 2;
        this.fourth = typeface;
        this.first = metadataList;
        this.third = new Node(1024);
        // Each entry gets two chars. A code point outside the BMP fills both, and a BMP one leaves
        // the second as zero. For example, entry 3 writes at indexes 6 and 7.
        this.second = new char[metadataList.listLength() * 2];
        int length = metadataList.listLength();
        for (int index = 0; index < length; index++) {
            EmojiMetadata metadata = new EmojiMetadata(this, index);
            Character.toChars(metadata.getId(), (char[]) this.second, index * 2);
            // Zero-length entries are rejected here, before put would be given an end index of -1.
            Support.checkArgument("invalid metadata codepoint length", metadata.getCodepointsLength() > 0);
            ((Node) this.third).put(metadata, 0, metadata.getCodepointsLength() - 1);
        }
    }

    public EventRouter(BinaryMessenger messenger, String name, MessageCodec codec) {
        // There is no task queue and kind is 10, so setHandler registers the handler directly
        // rather than through a queue.
        this(messenger, name, codec, null, 10);
    }

    public EventRouter(Scope scope, CompletionHandler onComplete, MessageConsumer consumeMessage) {
        this.kind = 0;
        this.first = scope;
        this.second = consumeMessage;
        this.third = Support.newChannel(Integer.MAX_VALUE, null, 6);
        this.fourth = new AtomicCounter(0, 12);
        // onComplete is tied to the job's completion only when the scope's context carries a job;
        // otherwise nothing is registered.
        Job job = (Job) scope.getContext().get(Jobs.KEY);
        if (job != null) {
            CompletionCallback callback = new CompletionCallback(onComplete, this, UndeliveredHandler.INSTANCE, 0);
            ((JobImpl) job).invokeOnCompletion(false, true, callback);
        }
    }

    /**
     * Slots are stored exactly as given, so the caller must supply the layout that the chosen kind
     * expects.
     */
    public EventRouter(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public EventRouter(String name, String[] values, String extra, ResultListener listener) {
        this.kind = 9;
        this.first = name;
        this.second = values;
        this.fourth = extra;
        this.third = listener;
    }

    /**
     * This is the same kind-3 layout as EventRouter(int), but with the caller's Random, which
     * decides every weighted pick.
     */
    public EventRouter(Random random) {
        this.kind = 3;
        this.third = new HashMap();
        this.fourth = random;
        this.first = new HashMap();
        this.second = new HashMap();
    }

    public EventRouter(CompositeSource compositeSource, ChildSource childId) {
        this.kind = 4;
        this.fourth = compositeSource;
        // Both dispatchers start with a null period; updateDispatchers replaces them once an event
        // names a window and period for this child.
        this.second = compositeSource.createEventDispatcher(null);
        this.third = new DrmEventDispatcher(compositeSource.drmEventDispatcher.listeners, 0, null);
        this.first = childId;
    }

    public EventRouter(DartBridge dartBridge) {
        this.kind = 7;
        MethodHandler handler = new MethodHandler(1, this);
        this.fourth = handler;
        this.first = new MethodChannel(dartBridge, "flutter/deferredcomponent", DefaultMethodCodec.INSTANCE, 1);
        ((MethodChannel) this.first).setMethodCallHandler(handler);
        Injector.instance().getClass();
        this.second = null;
        this.third = new HashMap();
    }

    public EventRouter(DartBridge dartBridge, PackageManager packageManager) {
        this.kind = 8;
        MethodHandler handler = new MethodHandler(7, this);
        this.fourth = handler;
        this.second = packageManager;
        this.first = new MethodChannel(dartBridge, "flutter/processtext", DefaultMethodCodec.INSTANCE, 1);
        ((MethodChannel) this.first).setMethodCallHandler(handler);
    }

    public EventRouter(DartBridge dartBridge, FlutterJNI flutterJNI) {
        this.kind = 6;
        ChannelHandler handler = new ChannelHandler(18, this);
        this.fourth = handler;
        // first is itself a kind-10 router used as the message channel. second holds the JNI used
        // by both dispatchAction methods.
        this.first = new EventRouter(dartBridge, "flutter/accessibility", DefaultMessageCodec.INSTANCE);
        ((EventRouter) this.first).setHandler(handler);
        this.second = flutterJNI;
    }

    /**
     * Values are expiry times on the same clock as nowMs, and an entry expiring exactly at nowMs
     * counts as expired. Keys are gathered first because removing from the map while iterating its
     * entry set would throw ConcurrentModificationException.
     */
    public static void removeExpired(long nowMs, Map map) {
        ArrayList expiredKeys = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (((Long) entry.getValue()).longValue() <= nowMs) {
                expiredKeys.add(entry.getKey());
            }
        }
        for (int index = 0; index < expiredKeys.size(); index++) {
            map.remove(expiredKeys.get(index));
        }
    }

    /**
     * The later expiry is kept, so a shorter new exclusion never shortens an existing one: an
     * existing 5000 with a new 3000 leaves 5000.
     */
    public static void putLatest(Object key, long timeMs, Map map) {
        if (map.containsKey(key)) {
            long existing = ((Long) map.get(key)).longValue();
            timeMs = Math.max(timeMs, existing);
        }
        map.put(key, Long.valueOf(timeMs));
    }

    @Override
    public final void onKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId) {
        // Each listener callback is forwarded only when updateDispatchers maps the period into
        // this child; otherwise the event is dropped.
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) this.third).keysLoaded();
        }
    }

    @Override
    public final void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Load events also have their media times remapped by adjustTimes before they are
        // forwarded.
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.second).loadError(loadEventInfo, adjustTimes(mediaLoadData, mediaPeriodId), error, wasCanceled);
        }
    }

    @Override
    public final void onKeysRestored(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) this.third).keysRestored();
        }
    }

    @Override
    public final void onKeysRemoved(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) this.third).keysRemoved();
        }
    }

    @Override
    public final void onSessionError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) this.third).sessionError(error);
        }
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.second).loadStarted(loadEventInfo, adjustTimes(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.second).loadCompleted(loadEventInfo, adjustTimes(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void reset() {
        // Only kind 3 holds state to clear: both exclusion maps and the cached selections. Other
        // kinds ignore reset.
        switch (this.kind) {
            case 3:
                ((Map) this.first).clear();
                ((Map) this.second).clear();
                ((Map) this.third).clear();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.second).upstreamDiscarded(adjustTimes(mediaLoadData, mediaPeriodId));
        }
    }

    public final ArrayList getCandidates(ReadOnlyList baseUrls) {
        // Exclusion expiry times must come from elapsedRealtime, because they are compared against
        // it here.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Map excludedLocations = (Map) this.first;
        removeExpired(elapsedRealtime, excludedLocations);
        removeExpired(elapsedRealtime, (Map) this.second);
        ArrayList candidates = new ArrayList();
        for (int index = 0; index < baseUrls.size(); index++) {
            BaseUrl baseUrl = (BaseUrl) baseUrls.get(index);
            // A URL is a candidate only if neither its service location nor its priority is
            // currently excluded. Input order is kept.
            if (!excludedLocations.containsKey(baseUrl.serviceLocation) && !((Map) this.second).containsKey(baseUrl.priority)) {
                candidates.add(baseUrl);
            }
        }
        return candidates;
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.second).downstreamFormatChanged(adjustTimes(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public final void parse(byte[] data, int offset, int length, OutputOptions outputOptions, Consumer output) {
        ParsableByteArray buffer = (ParsableByteArray) this.first;
        // The limit is offset + length, so bytes after the slice are ignored; setPosition then
        // skips the bytes before it.
        buffer.reset(offset + length, data);
        buffer.setPosition(offset);
        int limit = buffer.limit;
        int position = buffer.position;
        // A leading 0x78 byte marks zlib-compressed input.
        if (limit - position > 0 && (buffer.data[position] & 0xff) == 120) {
            // The Inflater is created once and reused. The finally block resets it, so every call
            // starts a fresh stream.
            if (this.fourth == null) {
                this.fourth = new Inflater();
            }
            ParsableByteArray inflated = (ParsableByteArray) this.second;
            Inflater inflater = (Inflater) this.fourth;
            int inputLength = buffer.limit - buffer.position;
            boolean inflatedOk = false;
            if (inputLength > 0) {
                if (inflated.data.length < inputLength) {
                    // The output buffer starts at twice the input size and doubles whenever
                    // inflate fills it.
                    inflated.ensureCapacity(inputLength * 2);
                }
                if (inflater == null) {
                    inflater = new Inflater();
                }
                inflater.setInput(buffer.data, buffer.position, inputLength);
                int outputLength = 0;
                try {
                    while (true) {
                        byte[] target = inflated.data;
                        outputLength += inflater.inflate(target, outputLength, target.length - outputLength);
                        if (inflater.finished()) {
                            inflated.setLimit(outputLength);
                            inflatedOk = true;
                            break;
                        }
                        // Leaving here without finished() keeps inflatedOk false, so a truncated
                        // or dictionary-dependent stream is parsed as the raw bytes.
                        if (inflater.needsDictionary() || inflater.needsInput()) {
                            break;
                        }
                        byte[] current = inflated.data;
                        if (outputLength == current.length) {
                            inflated.ensureCapacity(current.length * 2);
                        }
                    }
                } catch (DataFormatException e) {
                    // Malformed compressed data: the input is parsed as it is.
                } finally {
                    inflater.reset();
                }
            }
            if (inflatedOk) {
                // From here on, sections are read from the inflated bytes.
                buffer.reset(inflated.limit, inflated.data);
            }
        }
        CueBuilder cueBuilder = (CueBuilder) this.third;
        // The builder is cleared on every call, so a partly built cue from an earlier call is
        // never completed by this one.
        cueBuilder.planeWidth = 0;
        cueBuilder.planeHeight = 0;
        cueBuilder.bitmapX = 0;
        cueBuilder.bitmapY = 0;
        cueBuilder.bitmapWidth = 0;
        cueBuilder.bitmapHeight = 0;
        cueBuilder.bitmapData.resetTo(0);
        cueBuilder.colorsSet = false;
        ArrayList cues = new ArrayList();
        while (true) {
            int bufferLimit = buffer.limit;
            // Each section starts with a 3-byte header: one type byte and a two-byte length.
            if (bufferLimit - buffer.position < 3) {
                break;
            }
            int sectionType = buffer.readUnsignedByte();
            int sectionLength = buffer.readUnsignedShort();
            int nextSectionPosition = buffer.position + sectionLength;
            Cue cue;
            // A section that claims more bytes than remain ends parsing.
            if (nextSectionPosition > bufferLimit) {
                buffer.setPosition(bufferLimit);
                cue = null;
            } else {
                // Types other than 128 only update the builder. Type 128 turns the collected state
                // into at most one cue and then clears the builder.
                if (sectionType != 128) {
                    switch (sectionType) {
                        case 20: {
                            // Two skipped bytes are followed by 5 bytes per entry, so a valid
                            // length leaves remainder 2; length 12 gives 2 entries. Indexes not
                            // listed stay 0.
                            if (sectionLength % 5 != 2) {
                                break;
                            }
                            buffer.skipBytes(2);
                            int[] colors = cueBuilder.colors;
                            Arrays.fill(colors, 0);
                            int entryCount = sectionLength / 5;
                            for (int entry = 0; entry < entryCount; entry++) {
                                int colorIndex = buffer.readUnsignedByte();
                                int lumaValue = buffer.readUnsignedByte();
                                int crValue = buffer.readUnsignedByte();
                                int cbValue = buffer.readUnsignedByte();
                                int alpha = buffer.readUnsignedByte();
                                // Channels are clamped to 0..255. Luma 128 with cr and cb both at
                                // 128 gives grey 0x808080 at the given alpha.
                                double luma = lumaValue;
                                double cr = crValue - 128;
                                double cb = cbValue - 128;
                                // YCbCr to ARGB.
                                int redGreen = alpha << 24 | Util.constrainValue((int) (1.402 * cr + luma), 0, 255) << 16
                                        | Util.constrainValue((int) (luma - 0.34414 * cb - cr * 0.71414), 0, 255) << 8;
                                colors[colorIndex] = Util.constrainValue((int) (cb * 1.772 + luma), 0, 255) | redGreen;
                            }
                            cueBuilder.colorsSet = true;
                            break;
                        }
                        case 21: {
                            if (sectionLength < 4) {
                                break;
                            }
                            buffer.skipBytes(3);
                            // The high bit of the fourth byte marks the first fragment, which
                            // carries the size header. The 4 bytes read so far are taken off
                            // sectionLength.
                            boolean isFirstFragment = (0x80 & buffer.readUnsignedByte()) != 0;
                            sectionLength -= 4;
                            ParsableByteArray bitmapData = cueBuilder.bitmapData;
                            if (isFirstFragment) {
                                // A first fragment needs 7 more bytes: a 3-byte total length, then
                                // a two-byte width and a two-byte height.
                                if (sectionLength < 7) {
                                    break;
                                }
                                int totalLength = buffer.readUnsignedInt24();
                                if (totalLength < 4) {
                                    break;
                                }
                                cueBuilder.bitmapWidth = buffer.readUnsignedShort();
                                cueBuilder.bitmapHeight = buffer.readUnsignedShort();
                                // The total counts the width and height fields, so a total of 104
                                // leaves 100 bytes of run data.
                                totalLength -= 4;
                                bitmapData.resetTo(totalLength);
                                sectionLength -= 7;
                            }
                            int bitmapPosition = bitmapData.position;
                            int bitmapLimit = bitmapData.limit;
                            if (bitmapPosition < bitmapLimit && sectionLength > 0) {
                                // Later fragments append at the current position; bytes beyond the
                                // announced total are dropped.
                                int bytesToRead = Math.min(sectionLength, bitmapLimit - bitmapPosition);
                                buffer.readBytes(bitmapData.data, bitmapPosition, bytesToRead);
                                bitmapData.setPosition(bitmapPosition + bytesToRead);
                            }
                            break;
                        }
                        case 22: {
                            if (sectionLength < 19) {
                                break;
                            }
                            cueBuilder.planeWidth = buffer.readUnsignedShort();
                            cueBuilder.planeHeight = buffer.readUnsignedShort();
                            buffer.skipBytes(11);
                            cueBuilder.bitmapX = buffer.readUnsignedShort();
                            cueBuilder.bitmapY = buffer.readUnsignedShort();
                            break;
                        }
                        default:
                            break;
                    }
                    cue = null;
                } else {
                    ParsableByteArray bitmapData = cueBuilder.bitmapData;
                    // A cue is built only when plane and bitmap sizes are nonzero, every announced
                    // bitmap byte has arrived and a color table was loaded.
                    if (cueBuilder.planeWidth != 0 && cueBuilder.planeHeight != 0 && cueBuilder.bitmapWidth != 0 && cueBuilder.bitmapHeight != 0
                            && bitmapData.limit != 0 && bitmapData.position == bitmapData.limit && cueBuilder.colorsSet) {
                        bitmapData.setPosition(0);
                        int pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight;
                        int[] pixels = new int[pixelCount];
                        int pixelIndex = 0;
                        // Run-length encoded pixel data.
                        while (pixelIndex < pixelCount) {
                            int colorIndex = bitmapData.readUnsignedByte();
                            int[] colors = cueBuilder.colors;
                            int nextIndex;
                            // A nonzero byte is one pixel of that color. After a zero byte, a flag
                            // byte of 0 adds no pixels. Flag bit 0x40 makes the length 14 bits by
                            // using the next byte. Flag bit 0x80 reads the color index from the
                            // next byte; otherwise colors[0] is used. For example, 00 45 10 is a
                            // run of 1296 pixels of colors[0].
                            if (colorIndex != 0) {
                                nextIndex = pixelIndex + 1;
                                pixels[pixelIndex] = colors[colorIndex];
                            } else {
                                int switchBits = bitmapData.readUnsignedByte();
                                if (switchBits == 0) {
                                    continue;
                                }
                                int runLength = (switchBits & 0x40) == 0 ? switchBits & 0x3f : (switchBits & 0x3f) << 8 | bitmapData.readUnsignedByte();
                                int runColor = (switchBits & 0x80) == 0 ? colors[0] : colors[bitmapData.readUnsignedByte()];
                                nextIndex = runLength + pixelIndex;
                                Arrays.fill(pixels, pixelIndex, nextIndex, runColor);
                            }
                            pixelIndex = nextIndex;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(pixels, cueBuilder.bitmapWidth, cueBuilder.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float bitmapX = cueBuilder.bitmapX;
                        float planeWidthF = cueBuilder.planeWidth;
                        float bitmapY = cueBuilder.bitmapY;
                        float planeHeightF = cueBuilder.planeHeight;
                        float widthFraction = cueBuilder.bitmapWidth / planeWidthF;
                        float heightFraction = cueBuilder.bitmapHeight / planeHeightF;
                        // Position and size are fractions of the plane: bitmapX 480 on a 1920-wide
                        // plane gives 0.25.
                        cue = new Cue(null, null, null, bitmap, bitmapY / planeHeightF, 0, 0, bitmapX / planeWidthF, 0, Integer.MIN_VALUE,
                                -Float.MAX_VALUE, widthFraction, heightFraction, false, Color.BLACK, Integer.MIN_VALUE, 0.0F);
                    } else {
                        cue = null;
                    }
                    // The builder is cleared after every end section, whether or not a cue was
                    // produced.
                    cueBuilder.planeWidth = 0;
                    cueBuilder.planeHeight = 0;
                    cueBuilder.bitmapX = 0;
                    cueBuilder.bitmapY = 0;
                    cueBuilder.bitmapWidth = 0;
                    cueBuilder.bitmapHeight = 0;
                    bitmapData.resetTo(0);
                    cueBuilder.colorsSet = false;
                }
                // Jumping to the declared end keeps the next header aligned, however many bytes
                // the section's handler read.
                buffer.setPosition(nextSectionPosition);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        // One batch is emitted per call; its list is empty when no end section yielded a cue.
        output.accept(new CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public final void onSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId, int state) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) this.third).sessionAcquired(state);
        }
    }

    public final BaseUrl selectBaseUrl(ReadOnlyList baseUrls) {
        BaseUrl selected;
        // With fewer than two candidates, the first one or null is returned and no random draw is
        // made.
        ArrayList candidates = getCandidates(baseUrls);
        if (candidates.size() >= 2) {
            Collections.sort(candidates, new PriorityComparator(1));
            ArrayList key = new ArrayList();
            // After sorting, the candidates that share the first candidate's priority form the
            // tier. A tier of one is returned directly.
            int priority = ((BaseUrl) candidates.get(0)).priority;
            int index = 0;
            while (true) {
                if (index < candidates.size()) {
                    BaseUrl candidate = (BaseUrl) candidates.get(index);
                    if (priority == candidate.priority) {
                        key.add(new Pair(candidate.serviceLocation, candidate.weight));
                        index++;
                        continue;
                    } else if (key.size() == 1) {
                        return (BaseUrl) candidates.get(0);
                    }
                }
                break;
            }
            // The choice is cached per tier, keyed by its (location, weight) pairs, so the same
            // tier yields the same URL until reset.
            selected = (BaseUrl) ((Map) this.third).get(key);
            if (selected == null) {
                List sameTier = candidates.subList(0, key.size());
                int totalWeight = 0;
                for (int position = 0; position < sameTier.size(); position++) {
                    totalWeight += ((BaseUrl) sameTier.get(position)).weight;
                }
                // Weighted pick: weights 1 and 3 give a total of 4, so a draw of 0 picks the first
                // and a draw of 1 to 3 picks the second.
                int randomWeight = ((Random) this.fourth).nextInt(totalWeight);
                int cumulativeWeight = 0;
                int position = 0;
                while (true) {
                    if (position >= sameTier.size()) {
                        selected = (BaseUrl) Helpers.last(sameTier);
                        break;
                    }
                    BaseUrl entry = (BaseUrl) sameTier.get(position);
                    cumulativeWeight += entry.weight;
                    if (randomWeight < cumulativeWeight) {
                        selected = entry;
                        break;
                    }
                    position++;
                }
                ((Map) this.third).put(key, selected);
            }
        } else {
            selected = (BaseUrl) Helpers.firstOrDefault(candidates, null);
        }
        return selected;
    }

    @Override
    public final int getCueReplacementBehavior() {
        return 2;
    }

    public final void dispatchAction(int id, AccessibilityBridge.Action action) {
        ((FlutterJNI) this.second).dispatchSemanticsAction(id, action);
    }

    public final void dispatchActionWithArgs(int id, AccessibilityBridge.Action action, Serializable arguments) {
        ((FlutterJNI) this.second).dispatchSemanticsAction(id, action, arguments);
    }

    /**
     * Start and end are mapped for this child. The original object is returned when neither
     * changes, so no copy is made.
     */
    public final MediaLoadData adjustTimes(MediaLoadData mediaLoadData, MediaPeriodId mediaPeriodId) {
        CompositeSource compositeSource = (CompositeSource) this.fourth;
        Object childId = this.first;
        long adjustedStartMs = compositeSource.mapMediaTime(childId, mediaLoadData.mediaStartTimeMs);
        long adjustedEndMs = compositeSource.mapMediaTime(childId, mediaLoadData.mediaEndTimeMs);
        return (adjustedStartMs == mediaLoadData.mediaStartTimeMs && adjustedEndMs == mediaLoadData.mediaEndTimeMs) ? mediaLoadData : new MediaLoadData(mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat, mediaLoadData.trackSelectionReason, mediaLoadData.trackSelectionData, adjustedStartMs, adjustedEndMs);
    }

    @Override
    public final LegacySubtitle parseToLegacySubtitle(byte[] data, int offset, int length) {
        return SubtitleParsers.toLegacySubtitle(this, data, offset, length);
    }

    @Override
    public final void onSessionReleased(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) this.third).sessionReleased();
        }
    }

    /**
     * Kind 10 layout: first is the messenger, second the channel name, third the codec. A null
     * reply sends without a reply callback.
     */
    public final void send(Object message, Reply reply) {
        ((BinaryMessenger) this.first).send((String) this.second, ((MessageCodec) this.third).encodeMessage(message), reply == null ? null : new ReplyAdapter(this, reply));
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.second).loadCanceled(loadEventInfo, adjustTimes(mediaLoadData, mediaPeriodId));
        }
    }

    /**
     * A null handler unregisters the channel. A task queue in fourth selects queued delivery.
     */
    public final void setHandler(MessageHandler handler) {
        TaskQueue taskQueue = (TaskQueue) this.fourth;
        BinaryMessenger messenger = (BinaryMessenger) this.first;
        if (taskQueue != null) {
            messenger.setQueuedMessageHandler((String) this.second, handler != null ? new HandlerAdapter(this, handler) : null, taskQueue);
        } else {
            messenger.setMessageHandler((String) this.second, handler != null ? new HandlerAdapter(this, handler) : null);
        }
    }

    /**
     * Returns false, and the caller drops the event, when the composite source has no mapping of
     * this period for the child. A null period passes through unchanged for window-level events.
     * Dispatchers are rebuilt on the parent's listeners only when the mapped window or period
     * differs from theirs.
     */
    public final boolean updateDispatchers(int windowIndex, MediaPeriodId mediaPeriodId) {
        Object childId = this.first;
        MediaPeriodId childPeriodId = null;
        if (mediaPeriodId != null) {
            childPeriodId = ((CompositeSource) this.fourth).mapMediaPeriodId(childId, mediaPeriodId);
            if (childPeriodId == null) {
                return false;
            }
        }
        int childWindowIndex = ((CompositeSource) this.fourth).mapWindowIndex(windowIndex, childId);
        EventDispatcher eventDispatcher = (EventDispatcher) this.second;
        if (eventDispatcher.windowIndex != childWindowIndex || !Util.areEqual(eventDispatcher.mediaPeriodId, childPeriodId)) {
            EventDispatcher parentDispatcher = ((CompositeSource) this.fourth).eventDispatcher;
            this.second = new EventDispatcher(parentDispatcher.listeners, childWindowIndex, childPeriodId);
        }
        DrmEventDispatcher drmEventDispatcher = (DrmEventDispatcher) this.third;
        if (drmEventDispatcher.windowIndex != childWindowIndex || !Util.areEqual(drmEventDispatcher.mediaPeriodId, childPeriodId)) {
            DrmEventDispatcher parentDrmDispatcher = ((CompositeSource) this.fourth).drmEventDispatcher;
            this.third = new DrmEventDispatcher(parentDrmDispatcher.listeners, childWindowIndex, childPeriodId);
        }
        return true;
    }

    /**
     * Kind 0: queues message in third. The offer that takes the counter in fourth from 0 to 1
     * consumes the queued messages one at a time with second until the counter is back at 0.
     */
    public final void offer(Object message) {
        ((Queue) this.third).offer(message);
        if (((AtomicCounter) this.fourth).getAndIncrement() == 0) {
            consumeQueued();
        }
    }

    /**
     * A consumer that suspends goes on with the next message when it resumes.
     */
    private void consumeQueued() {
        AtomicCounter remaining = (AtomicCounter) this.fourth;
        do {
            Object message = ((Queue) this.third).poll();
            if (message == null) {
                // The job completed and handed the queued messages to onUndelivered.
                return;
            }
            Continuation next = outcome -> {
                if (remaining.decrementAndGet() != 0) {
                    consumeQueued();
                }
            };
            if (((MessageConsumer) this.second).invoke(message, next) == SuspendState.COROUTINE_SUSPENDED) {
                return;
            }
        } while (remaining.decrementAndGet() != 0);
    }
}
