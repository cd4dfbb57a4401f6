/*
 * A stage that init connects to a track input, an output and an id generator, and that consume
 * feeds with data.
 */
package unnamed;

public interface PipelineStage {

	void init(final PesTrackInput legacyInput,
											  final ExtractorOutput output,
											  final TrackIdContext.Generator legacyTrackIdGenerator);


	void consume(ParsableByteArray data);



}
